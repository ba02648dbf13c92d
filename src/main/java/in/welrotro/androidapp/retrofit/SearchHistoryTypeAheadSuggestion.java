/*
 * A type-ahead suggestion identified by a numeric id and a type string, with analytics tags on
 * name and type.
 */
package in.welrotro.androidapp.retrofit;

import app.tracking.annotations.AnalyticsTag;

public class SearchHistoryTypeAheadSuggestion
{
    public long id;

    @AnalyticsTag(name = "search_string")
    public String name;

    @AnalyticsTag(name = "clicked_typeahead_type")
    public String type;

    /**
     * Stays -1 when built through the no-arg constructor, unless it is assigned later.
     */
    public long parent_id = -1;

    public SearchHistoryTypeAheadSuggestion()
    {
    }

    public SearchHistoryTypeAheadSuggestion(String type, long id, String name, long parent_id)
    {
        this.id = id;
        this.name = name;
        this.type = type;
        this.parent_id = parent_id;
    }

    @Override
    public boolean equals(final Object o)
    {
        boolean isEqual = false;
        try
        {
            if(o instanceof SearchHistoryTypeAheadSuggestion)
            {
                SearchHistoryTypeAheadSuggestion compareTo
                        = (SearchHistoryTypeAheadSuggestion) o;
                // Equal when the ids match and the types match ignoring case, so ("store", 5)
                // equals ("STORE", 5) whatever the name or parent_id. A null type on either side
                // gives false; a null type on the other object throws, and the catch turns that
                // into false.
                isEqual = (compareTo.id == id && compareTo.type.equalsIgnoreCase(type));
            }
        }
        catch (Exception e){}
        return isEqual;
    }
}
