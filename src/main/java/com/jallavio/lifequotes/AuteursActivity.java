package com.jallavio.lifequotes;

import java.util.ArrayList;

/**
 * Lists the authors; a tap opens QuotesActivity on that author's quotes.
 */
public class AuteursActivity extends CategoryActivity {
    {
        // Taps then open QuotesActivity with mode isAuthor and the extra "name".
        mode = "isAuthor";
        extraName = "name";
    }

    @Override
    ArrayList<String> getNames() {
        return MyApplication.getDb().getAuthors();
    }
}
