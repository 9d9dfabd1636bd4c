/*
 * Holds a collaborative writing section's id and title, both set once by the constructor and only
 * read afterwards.
 */
package edu.norrovo.iminds.common.collaboration.writing;

/**
 * One section of a collaborative writing topic.
 */
public class CollaborativeWritingSection
{
    private int id;
    private String title;

    public CollaborativeWritingSection(int id, String title)
    {
	this.id = id;
	this.title = title;
    }

    public int getId()
    {
	return id;
    }

    public String getTitle()
    {
	return title;
    }
}
