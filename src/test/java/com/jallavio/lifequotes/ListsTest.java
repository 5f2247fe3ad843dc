/*
 * Robolectric tests of the list screens: QuotesActivity in each mode, the topic and author lists,
 * and the popular categories. Rows are read back through each adapter's getView. Taps go through
 * ListView.performItemClick, and the Intent that Robolectric records is then checked. The counts
 * and texts are those of the app's quotes database.
 */
package com.jallavio.lifequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Before
    public void setUp() {
        Screens.newStart();
    }

    /** The texts of each row that the screen's list shows. */
    private static List<List<String>> rows(Activity screen, int listId) {
        // Each row's view is built with a null convertView so that rows never share a recycled
        // view. Each entry holds every text that Screens.texts finds in that view.
        ListView list = (ListView) screen.findViewById(listId);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(Screens.texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static Intent tap(Activity screen, int listId, int position) {
        ((ListView) screen.findViewById(listId)).performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachModeListsItsQuotesWithTheirAuthors() {
        // Each case's extra key matches what QuotesActivity.onResume reads: "name" for isAuthor
        // and "category" for the others. Counts are kept as strings so one array can hold every
        // field.
        String[][] cases = {
                // mode, extra, value, rows, first row's author
                {"allQuotes", null, null, "24", "Confucius"},
                {"proverbs", null, null, "4", "English Proverb"},
                {"isFavorite", null, null, "0", null},
                {"isCategory", "category", "Life", "6", "Confucius"},
                {"isAuthor", "name", "Seneca", "2", "Seneca"},
                {"isPopCategory", "category", "Wisdom", "5", "Confucius"}};
        for (String[] c : cases) {
            Intent intent = new Intent().putExtra("mode", c[0]);
            if (c[1] != null) {
                intent.putExtra(c[1], c[2]);
            }
            List<List<String>> rows = rows(Robolectric.buildActivity(QuotesActivity.class, intent).setup().get(), R.id.list);
            // The mode serves as the assertion message, so a failure names its case.
            assertEquals(c[0], Integer.parseInt(c[3]), rows.size());
            for (List<String> row : rows) {
                // Each row has two texts: the quote, and at index 1 its author.
                assertEquals(2, row.size());
                if (c[0].equals("proverbs")) {
                    assertTrue(row.get(1).endsWith("Proverb"));
                }
            }
            if (!rows.isEmpty()) {
                // Rows are ordered by id, so the first author belongs to the lowest-id quote;
                // isFavorite has no rows and skips this check.
                assertEquals(c[4], rows.get(0).get(1));
            }
        }
    }

    @Test
    public void tapOpensThePagerOnThatQuote() {
        QuotesActivity list = Robolectric.buildActivity(QuotesActivity.class, new Intent().putExtra("mode", "proverbs")).setup().get();
        // Position 2 is the third proverb, and QuoteActivity receives it as the index into the
        // passed list.
        Intent opened = tap(list, R.id.list, 2);
        assertEquals(QuoteActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("id", -1));
        assertEquals("proverbs", opened.getStringExtra("mode"));

        QuoteActivity pager = Robolectric.buildActivity(QuoteActivity.class, opened).setup().get();
        Screens.idle();
        // The current page shows the quote, the author and the category, in that order.
        assertEquals(Arrays.asList("If you want to go fast, go alone. If you want to go far, go together.",
                "African Proverb", "Friendship"), Screens.texts(Screens.currentPage(pager)));
    }

    @Test
    public void topicsAndAuthorsOpenTheirQuotes() {
        CategoryActivity topics = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        List<List<String>> topicRows = rows(topics, R.id.list);
        assertEquals(7, topicRows.size());
        // simple_list_item_1 rows hold a single text, so a one-element list finds the row by its
        // name.
        Intent topic = tap(topics, R.id.list, topicRows.indexOf(Collections.singletonList("Life")));
        assertEquals(QuotesActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("isCategory", topic.getStringExtra("mode"));
        assertEquals("Life", topic.getStringExtra("category"));

        AuteursActivity authors = Robolectric.buildActivity(AuteursActivity.class).setup().get();
        List<List<String>> authorRows = rows(authors, R.id.list);
        assertEquals(13, authorRows.size());
        Intent author = tap(authors, R.id.list, authorRows.indexOf(Collections.singletonList("Seneca")));
        assertEquals("isAuthor", author.getStringExtra("mode"));
        assertEquals("Seneca", author.getStringExtra("name"));
    }

    @Test
    public void popularCategoriesShowTheirCountsAndOpenTheirQuotes() {
        PopCatActivity popCat = Robolectric.buildActivity(PopCatActivity.class).setup().get();
        Screens.idle();
        List<List<String>> rows = rows(popCat, R.id.PopCatList);
        assertEquals(7, rows.size());
        // Rows are ordered by count and then by name, so Life with 6 quotes comes first and
        // Forgiveness with 1 comes last; each count is expected with three spaces on each side.
        assertEquals(Arrays.asList("Life", "   6   "), rows.get(0));
        assertEquals(Arrays.asList("Forgiveness", "   1   "), rows.get(6));
        assertEquals(View.GONE, popCat.findViewById(R.id.progressBarPopCat).getVisibility());

        Intent opened = tap(popCat, R.id.PopCatList, 1);
        assertEquals("isPopCategory", opened.getStringExtra("mode"));
        // Row 1 is Wisdom, second by count with 5 quotes, and its category travels under
        // "category" as QuotesActivity expects.
        assertEquals("Wisdom", opened.getStringExtra("category"));
    }
}
