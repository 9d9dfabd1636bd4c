/*
 * Connection drawn with arrow tips at both ends instead of one. Both tips use the same 0.35, 20,
 * 20 arguments with white fill and black border, and myId starts at -1.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.figures.ArrowTip;

import java.awt.Color;

public class SolidDoubleArrowLineConnection extends SolidSingleArrowLineConnection {
    
    static final long serialVersionUID = 3140686678671889499L;

	private static final int RANDOM_ID_LENGTH = 32;
    
    
    public SolidDoubleArrowLineConnection(){
    	
    	ArrowTip startArrow = new ArrowTip(0.35, 20, 20 );
    	ArrowTip endArrow = new ArrowTip(0.35, 20, 20);
    	
    	startArrow.setFillColor(Color.white);
    	endArrow.setFillColor(Color.white);

    	startArrow.setBorderColor(Color.black);
    	endArrow.setBorderColor(Color.black);
    	
    	setStartDecoration(startArrow);
    	setEndDecoration(endArrow);
		// -1 means no id yet; getFigureId in JFlowchartRecord reads this id by matching the class
		// string.
		this.myId = -1;
    	
    }

		
	
}
