/*
 * RectangleFlowchartFigure whose no-argument constructor presents a TriangleFigure and sets myId
 * to -1. getFigureId in JFlowchartRecord matches it by its exact class string.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.contrib.GraphicalCompositeFigure;
import CH.ifa.draw.contrib.TriangleFigure;
import CH.ifa.draw.figures.TextFigure;
import CH.ifa.draw.framework.Figure;

import java.awt.Font;

public class TriangleFlowchartFigure extends RectangleFlowchartFigure {
    
    private Font attributeFont ;
    private Font methodFont ;
    private GraphicalCompositeFigure myAttributesFigure ;
    private GraphicalCompositeFigure myMethodsFigure ;
    private TextFigure componentNameFigure;
    
    static final long serialVersionUID = 6098176631854387694L;
    
    public TriangleFlowchartFigure() 
    {
        this(new TriangleFigure());
        // Set after the delegated constructor returns, so the no-argument form always ends with
        // myId -1.
        this.myId = -1 ;
    }
    
    public TriangleFlowchartFigure(Figure newPresentationFigure){
        super(newPresentationFigure);
    }
    /**
     * Adds nothing to the superclass setup.
     */
    protected void initialize() {
        super.initialize();
    }
  
}
