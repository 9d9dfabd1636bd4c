/*
 * Serializable envelope that carries sender and receiver ids, an integer tag and any content
 * object; the first two constructors chain to the last, so each field is set in one place.
 */
package edu.norrovo.iminds.common.communication;

import java.io.Serializable;

/**
 * A message between the agents and the instructor program. The tag tells the receiver what it is.
 */
public class Message implements Serializable
{
    private int id;
    private int senderId;
    private int receiverId;
    private Object content;
    private int tag;

    public Message(int senderId, int receiverId, int tag)
    {
	// A message with no content: its id is 0 and its content is null.
	this(0, senderId, receiverId, null, tag);
    }

    public Message(int senderId, int receiverId, Object content, int tag)
    {
	// The id stays 0 when the caller has none to give.
	this(0, senderId, receiverId, content, tag);
    }

    public Message(int id, int senderId, int receiverId, Object content, int tag)
    {
	this.id = id;
	this.senderId = senderId;
	this.receiverId = receiverId;
	this.content = content;
	this.tag = tag;
    }

    public int getId()
    {
	return id;
    }

    public int getSenderId()
    {
	return senderId;
    }

    public int getReceiverId()
    {
	return receiverId;
    }

    public Object getContent()
    {
	return content;
    }

    public int getTag()
    {
	return tag;
    }
}
