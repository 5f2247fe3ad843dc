package com.jallavio.lifequotes;

/**
 * PopCategoriesListAdapter declares a field of this type and calls nothing on it.
 */
public class RoundImage {
}
