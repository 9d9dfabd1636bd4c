/*
 * Public fields with no accessors. Each constructor fills only the fields its event needs and
 * leaves the others null or 0, so a receiver reads the fields that match msg. The constructors
 * chain: the typed-text one builds on the object one, which adds the object type and point to the
 * base of msg, sender name, event type and object id.
 */
package edu.norrovo.iminds.common.communication;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The content of a flowchart message (tag 500): msg names the event ("object", "text", "connection",
 * "move", "delete") and the other fields carry what that event needs.
 */
public class MyContainer implements Serializable
{
    public String msg;
    public String from;
    public int fromId;
    public String eventType;
    public String flowchartObjectType;
    public Point pnt;
    public int flowchartObjectId;
    public String flowchartTypedText;
    /**
     * A raw list, so the element type of the movement steps is not fixed here.
     */
    public ArrayList movementHistory;
    public int connectionType;
    public Point connectionStartPoint;
    public Point connectionEndPoint;
    public int firstFlowchartObjectId;
    public int secondFlowchartObjectId;

    public MyContainer(String msg, String from, String eventType, String flowchartObjectType, Point pnt, int flowchartObjectId, String flowchartTypedText)
    {
	this(msg, from, eventType, flowchartObjectType, pnt, flowchartObjectId);
	this.flowchartTypedText = flowchartTypedText;
    }

    public MyContainer(String msg, String from, String eventType, String flowchartObjectType, Point pnt, int flowchartObjectId)
    {
	this(msg, from, eventType, flowchartObjectId);
	this.flowchartObjectType = flowchartObjectType;
	this.pnt = pnt;
    }

    public MyContainer(String msg, String from, String eventType, int flowchartObjectId, ArrayList movementHistory)
    {
	this(msg, from, eventType, flowchartObjectId);
	this.movementHistory = movementHistory;
    }

    public MyContainer(String msg, String from, String eventType, int flowchartObjectId)
    {
	this.msg = msg;
	this.from = from;
	this.eventType = eventType;
	this.flowchartObjectId = flowchartObjectId;
    }

    /**
     * Sets no sender name, sender id or event type; for a connection those stay null or 0.
     */
    public MyContainer(Point connectionStartPoint, Point connectionEndPoint, int firstFlowchartObjectId, int secondFlowchartObjectId, int connectionType, String msg)
    {
	this.connectionStartPoint = connectionStartPoint;
	this.connectionEndPoint = connectionEndPoint;
	this.firstFlowchartObjectId = firstFlowchartObjectId;
	this.secondFlowchartObjectId = secondFlowchartObjectId;
	this.connectionType = connectionType;
	this.msg = msg;
    }

    /**
     * Names the sender by number in fromId instead of by name, and leaves every flowchart field
     * empty.
     */
    public MyContainer(String msg, int fromId, String eventType)
    {
	this.msg = msg;
	this.fromId = fromId;
	this.eventType = eventType;
    }
}
