package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.JHotDrawRuntimeException;
import CH.ifa.draw.standard.AbstractTool;
import CH.ifa.draw.standard.FigureEnumerator;
import CH.ifa.draw.standard.PasteCommand;
import CH.ifa.draw.standard.SingleFigureEnumerator;
import CH.ifa.draw.util.Undoable;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A tool to create flowchart figures on a drawing.
 */
public class JFlowchartCreationTool extends AbstractTool {
	
	
	//Public string identifiers for types of figures to be drawn on the student layer
	// to aid in the identification of specific figure types
	  public final String RECTANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart."+
  											"RectangleFlowchartFigure";
  				
	  /**
	   * Each constant has the form returned by Class.toString(), "class " plus the full class
	   * name, so it compares directly with getClass().toString().
	   */
	  public final String DIAMOND_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart."+
	  											"DiamondFlowchartFigure";
	  
	  public final String ELLIPSE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart."+
												"EllipseFlowchartFigure";
			
	  public final String TRIANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart."+
												"TriangleFlowchartFigure";
				
	  public final String ROUND_RECTANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart."+
  											"RoundRectangleFlowchartFigure";  													
	  												
	  public final String TEXT_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart."+
												"JFlowchartTextFigure";
			
	
    
    private JFlowchartRecord dbRecord;
	
	// the anchor point of the interactive creation
    private Point fAnchorPoint;

    // the current figure
    private Figure fCreatedFigure;
    
    //the drawing added to the current student layer
    private Figure myAddedFigure;

    // the prototype for creating new figures
    private Figure fPrototype;

    private Point collaborateAnchorPoint;
    
    //the editor associated with the projected for which this tool makes sense
    private DrawingEditor myDrawingEditor;  

  
    /**
     * Constructs a creation tool with the given editor and prototypical
     * figure. The figure is used in the clone() method to create
     * new figures. 
     */
    public JFlowchartCreationTool(DrawingEditor newDrawingEditor, Figure prototype) {
        // With no record, mouseDown only logs and the figure keeps whatever id its clone carries.
        super(newDrawingEditor);
        myDrawingEditor = newDrawingEditor;
        fPrototype = prototype;
    }
    
    
    /**
     * Creates a JFlowchartCreationTool with an associated record to track collaborative group edits
     *
     * @param newDrawingEditor
     * @param prototype
     * @param dbRecord
     */
    public JFlowchartCreationTool(DrawingEditor newDrawingEditor, Figure prototype, JFlowchartRecord dbRecord) {
        super(newDrawingEditor);
        
        myDrawingEditor = newDrawingEditor;
        
        fPrototype = prototype;
        
        this.dbRecord = dbRecord;
    }

    /**
     * protected constructor for subclassers
     */
    protected JFlowchartCreationTool(DrawingEditor newDrawingEditor) {
        // Leaves no prototype, so createFigure throws unless a subclass overrides it.
        super(newDrawingEditor);
        fPrototype = null;
        dbRecord = null;
    }
    

    /**
     * Activate the tool for the given view
     */
    public void activate() {
        super.activate();
        if (isUsable()) {
        	view().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
    }
  
	
	/**
	 * Picks the cast from the type string and returns -1 for any unknown type.
	 */
	public int getFigureId(Figure createdFigure, String figureType)
	{
		if (RECTANGLE_FIGURE_CLASS.equals(figureType))
		{
			return ((RectangleFlowchartFigure) createdFigure).getId();
		}
		else if (DIAMOND_FIGURE_CLASS.equals(figureType))
		{
			return ((DiamondFlowchartFigure) createdFigure).getId();
		}
		else if (ELLIPSE_FIGURE_CLASS.equals(figureType))
		{
			return ((EllipseFlowchartFigure) createdFigure).getId();
		}
		else if (ROUND_RECTANGLE_FIGURE_CLASS.equals(figureType))
		{
			return ((RoundRectangleFlowchartFigure) createdFigure).getId();
		}
		else if (TRIANGLE_FIGURE_CLASS.equals(figureType))
		{
			return ((TriangleFlowchartFigure) createdFigure).getId();
		}
		else if (TEXT_FIGURE_CLASS.equals(figureType))
		{
			System.out.println("Text figure type: '"+ figureType +"' ");
			
			return ((JFlowchartTextFigure) createdFigure).getId();
		}
		else 
		{
			System.out.println("Unmatched figure type: "+ figureType);	
			return -1;
		}
	

	}
		
    /**
     * Clones the prototype and, when a record exists, stores the database id on the figure. The
     * cast needs a RectangleFlowchartFigure or subclass, as the diamond and ellipse figures are.
     * Any other prototype type throws ClassCastException.
     */
    public void mouseDown(MouseEvent e, int x, int y) {
        fAnchorPoint = new Point(x,y);
        
        //Create a separate anchor point so that multiple users can collaborate to create the same figure
        // and get identical anchor points
        //NOTE: the colaborator method will NOT create an instance variable for the anchor point so the anchor point
        // for the created figure is not set twice.
        collaborateAnchorPoint = fAnchorPoint;
        
        fCreatedFigure = createFigure();
        
       	String figureType = fCreatedFigure.getClass().toString();
       	
       	
     	// For example, anchor (120, 45) is stored as "120, 45".
     	String figureLocation = fAnchorPoint.x + ", " +
       	 						fAnchorPoint.y;
     	
     	//if there is an associated database, get the id and record the figure creation with a new id
     	if (dbRecord != null)
     	{
     		int figureId = dbRecord.recordObjectCreateEvent(figureType, figureLocation);

     		//set the figure id to the one returned from the database. This id is set internally to the record.
     		(( RectangleFlowchartFigure) fCreatedFigure).setId(figureId);

     		System.out.println("Created Figure: "+figureType+" id "+figureId+" at "+fAnchorPoint.x+" "+ fAnchorPoint.y);
     		
     	}
     	else// record is null
     	{
     		System.out.println("DB record is null");
     	}

     	setAddedFigure(view().add(getCreatedFigure()));
        // Starts as a zero-size box at the anchor; mouseDrag then grows it.
        getAddedFigure().displayBox(fAnchorPoint,fAnchorPoint);
     
    }
    
    /*Draw a figure (created by the super tool) using a provided anchor point
     */
    public void simulateMouseDown(int x, int y) {
        
    	// Records nothing and sets no id on the figure.
    	fAnchorPoint = new Point(x,y);
        
        fCreatedFigure = createFigure();
    
    	setAddedFigure(view().add(getCreatedFigure()));
        getAddedFigure().displayBox(fAnchorPoint,fAnchorPoint);
    }
    
    
    
    /*Draw a figure but don't create a record of it in the table.  This should be reserved for creating
     * elements when beginning collaboration, when elements have already been recorded in the database.
     * 
     * */
    public void createCollaboratedFigure(int x, int y, String collaboratedFigureType, int flowchartObjectId) {
        
    	
    	// Handles a figure created by another participant. Only the tool whose prototype type
    	// equals collaboratedFigureType draws it. The others just log the mismatch.
    	System.out.println("Collaborated figure type is: "+collaboratedFigureType+" %%%%%%%%%%%%%%%%%% ");
    	System.out.println(" prototype figure type is: "+fPrototype.getClass().toString()+" %%%%%%%%%%%%%%%%%% ");
    	System.out.println(" prototype figure type is: "+getPrototypeFigureType()+" %%%%%%%%%%%%%%%%%% ");
    	
    	// Create the figure only if it matches the figure type for this specific tool
    	if (collaboratedFigureType.equals(getPrototypeFigureType()))
    	{
    		  
    	   	// The usual behavior, but without creating a new table entry
        	fAnchorPoint = new Point(x,y);

        	fCreatedFigure = createFigure();
        
           	String figureType = fCreatedFigure.getClass().toString();
           	
           	// Read before setId, so this is the clone's id and appears only in the log.
           	int figureId = getFigureId(fCreatedFigure, figureType);
           	
           	String figureLocation = fAnchorPoint.x + ", " +
           	 						fAnchorPoint.y;
           	
           	//Don't create a new record for this element

           	//NOTE that this figure id is the one passed in when the method is called, and
           	// NOT generated to create a new entry in the database
           ((RectangleFlowchartFigure) fCreatedFigure).setId(flowchartObjectId);

           System.out.println("Created Collaborated Figure: "+figureType+" id "+ 
        		   							figureId+" at "+fAnchorPoint.x+" "+ fAnchorPoint.y);
            
        	// Then finishes as mouseUp does and registers undo, but announces nothing, so the
        	// creation does not echo back to the group.
        	setAddedFigure(view().add(getCreatedFigure()));
        	getAddedFigure().displayBox(fAnchorPoint,fAnchorPoint);

            //Adapted from the mouseUp method of the super CreationTool 
        
        
        	view().checkDamage();
        
        
        	Figure tmpFigure = createFigure();
        	Vector tmpFigureVector = new Vector();
        
        	tmpFigureVector.add(tmpFigure);
        
        	FigureEnumerator tmpFigureEnum = new FigureEnumerator(tmpFigureVector);
        
        	// Unlike mouseUp, an empty figure is only reported and stays in the drawing.
        	if (getCreatedFigure().isEmpty()) 
        	{
        		System.out.println("Created Figure is empty");
            
            
        	}
        	setUndoActivity(createUndoActivity());
        	getUndoActivity().setAffectedFigures(
        			new SingleFigureEnumerator(getAddedFigure()));
      
        	// Clears the per-gesture state and hands control back to the editor.
        	fCreatedFigure = null;
        	setAddedFigure(null);
     
        	editor().toolDone();
    	  
    	}// End checking prototype figure type
    	else
    	{
        	System.out.println("Mismatched Figure Type is: "+ getPrototypeFigureType());
    	}
    	
    	
    	
    }
      
    

    
    
    /**
     * Creates a new JHotDraw figure by cloning the prototype.
     *
     */
    protected Figure createFigure() {
        if (fPrototype == null) {
            throw new JHotDrawRuntimeException("No protoype defined");
        }
        return (Figure) fPrototype.clone();
    }
    

    /**
     * Sets the size of the created figure.
     */
    public void mouseDrag(MouseEvent e, int x, int y) {
        // Valid only between mouseDown and mouseUp, while an added figure exists.
        getAddedFigure().displayBox(fAnchorPoint, new Point(x,y));
    }
    
    /**
     * Removes the created figure if it is empty. Otherwise it registers
     * an undo activity with it and announces the creation.
     */
    public void mouseUp(MouseEvent e, int x, int y) {
        // A click with no drag leaves an empty figure, which is removed with no undo entry.
        if (getCreatedFigure().isEmpty()) {
            drawing().remove(getAddedFigure());
            setUndoActivity(null);
        }
        else {
            setUndoActivity(createUndoActivity());
            getUndoActivity().setAffectedFigures(
                new SingleFigureEnumerator(getAddedFigure()));
         
            
            // Sends type, anchor and figure id, the same values createCollaboratedFigure takes.
            // The editor must be a JFlowchartApplication.
            System.out.println("Prototype figure type is: "+getPrototypeFigureType() 
            						+" **************************");

            //Announce the object creation
           	int flowchartObjectId = ((RectangleFlowchartFigure) fCreatedFigure).getId();
         		       	 			
           	// A figure whose row could not be stored (id -1) is not announced.
           	if (flowchartObjectId != -1)
           		((JFlowchartApplication) myDrawingEditor).announceObjectCreate(getPrototypeFigureType(),
           							   		fAnchorPoint, flowchartObjectId);
        }
        

        // Reset after every gesture so the next mouseDown starts fresh.
        fCreatedFigure = null;
        setAddedFigure(null);
        editor().toolDone();
    }
    
    /**
     * Gets the created figure.
     */
    protected Figure getCreatedFigure() {
        return fCreatedFigure;
    }
    
    /**
     * Sets the created figure.
     */
    private void setCreatedFigure(Figure newCreatedFigure) {
        fCreatedFigure = newCreatedFigure;
    }
    
    /**
     * Access the type of prototype figure associated with this tool
     * 
     */
    public String getPrototypeFigureType(){
        // For example "class edu.norrovo.iminds.studentagent.jflowchart.DiamondFlowchartFigure".
        // Throws NullPointerException when no prototype is set.
        return fPrototype.getClass().toString();
    	
    }
        
    /**
     * Gets the added figure.
     */
    protected Figure getAddedFigure() {
        return myAddedFigure;
    }
    
    /**
     * Sets the added figure.
     */
    private void setAddedFigure(Figure newAddedFigure) {
        myAddedFigure = newAddedFigure;
    }
    
    /**
     * Creates the activity to support undo of the creation step.
     * By default a PasteCommand.UndoActivity is returned.
     *
     * @see PasteCommand.UndoActivity
     */
    protected Undoable createUndoActivity() {
        // Undoing a creation is handled like undoing a paste of the affected figure.
        return new PasteCommand.UndoActivity(view());
    }

    /**
     * Null until the first mouseDown, simulateMouseDown or matching collaborated creation.
     */
    protected Point getAnchorPoint() {
        return fAnchorPoint;
    }  
    
}
