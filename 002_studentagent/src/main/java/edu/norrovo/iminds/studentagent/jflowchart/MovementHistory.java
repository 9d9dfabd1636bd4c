/*
 * Serializable pair of a figure id and a translation point. Its toString joins the id, x and y
 * with backticks; for example, id "12" and point (5, -3) give "12`5`-3".
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import java.awt.Point;
import java.io.Serializable;

public class MovementHistory implements Serializable {
	private String figureId;
	private Point translationPoint;
	
	public MovementHistory(String figureId, 
									Point translationPoint)
	{
		this.figureId = figureId;
		this.translationPoint = translationPoint;
	}

	/**
	 * A null translationPoint throws NullPointerException here; a null figureId appears as "null".
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		
		buffer.append(this.figureId);
		buffer.append("`");
		buffer.append(this.translationPoint.x);
		buffer.append("`");
		buffer.append(this.translationPoint.y);
		
		return buffer.toString();
	}
	
	/**
	 * @return Returns the figureId.
	 */
	public String getFigureId() {
		return figureId;
	}
	/**
	 * @param figureId The figureId to set.
	 */
	public void setFigureId(String figureId) {
		this.figureId = figureId;
	}
	/**
	 * @return Returns the translationPoint.
	 */
	public Point getTranslationPoint() {
		return translationPoint;
	}
	/**
	 * @param translationPoint The translationPoint to set.
	 */
	public void setTranslationPoint(Point translationPoint) {
		this.translationPoint = translationPoint;
	}
}
