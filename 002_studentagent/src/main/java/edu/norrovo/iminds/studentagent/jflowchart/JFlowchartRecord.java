/*
 * Records the student's flowchart actions as rows in database tables. For creation, connection,
 * deletion and move actions, it also passes the action to the parent application's announce
 * methods. The typed record methods send their SQL through insertPreparedQuery, which binds the
 * arguments in order and returns the generated key, or -1. The student id given at construction is
 * added to every row. Token requests go out as a MyContainer on the object stream and are then
 * stored, and figure ids are found by matching the figure's class string against the constants
 * below.
 */
package edu.norrovo.iminds.studentagent.jflowchart;

import CH.ifa.draw.framework.Figure;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.util.Record;

import edu.norrovo.iminds.common.communication.MyContainer;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class JFlowchartRecord extends Record {

	/**
	 * Each constant is the text Class.toString() gives for that figure class: "class " followed by
	 * the fully qualified name. getFigureId matches against these exactly, so renaming or moving a
	 * figure class stops its id from being found.
	 */
	public final String RECTANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.RectangleFlowchartFigure" ;
	   
	public final String  DIAMOND_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.DiamondFlowchartFigure";

	public final String ELLIPSE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.EllipseFlowchartFigure" ;

	public final String TRIANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.TriangleFlowchartFigure";

	public final String ROUND_RECTANGLE_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.RoundRectangleFlowchartFigure";

	public final String SOLID_SINGLE_ARROW_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.SolidSingleArrowLineConnection";

	public final String SOLID_DOUBLE_ARROW_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.SolidDoubleArrowLineConnection";

	public final String TEXT_FIGURE_CLASS = "class edu.norrovo.iminds.studentagent.jflowchart.JFlowchartTextFigure";
	   
	/**
	 * Used both as the tag of the outgoing token container and as the token_event value stored for
	 * it.
	 */
	private String TOKEN_REQUEST_TAG = "requestToken";
    
	/**
	 * Set once in the constructor; every insert in this class runs on it.
	 */
	private Connection databaseConnection ;

	/**
	 * Only requestToken writes to this stream.
	 */
	private ObjectOutputStream eventRecordStream ;
	
	private int studentId;
	
	private JFlowchartApplication parentApplication ;
	
    /**
     * Opens its own database connection from the given server, name and credentials; the
     * inputConnection argument is used only when that connection cannot be opened.
     */
    public JFlowchartRecord(JFlowchartApplication parentApplication,
    							int studentId, 
	    						Connection inputConnection, 
	    						ObjectOutputStream eventRecordStream, 
	    						String dbServerIp,
	    						String dbName,
								String dbUser,
								String dbPassword) {
        this.studentId = studentId;
		this.eventRecordStream = eventRecordStream;   
        this.parentApplication = parentApplication ;
        
        // connect leaves databaseConnection null when getConnection throws, and that is what makes
        // the fallback below take effect.
        connect(dbServerIp,dbName,dbUser,dbPassword);
        if (databaseConnection == null)
            databaseConnection = inputConnection;
    }

    /**
     * Returns the generated key of the new row, or -1 if the insert failed or returned no key;
     * unlike the text and connection variants it announces nothing.
     */
    public int recordObjectCreateEvent(String objectType, String description)
    {
        int objectId = -1;

        // Placeholder order is object_type, student_id, description, which matches the argument
        // order below; created_at comes from the database's now().
        String expression =new String("INSERT INTO iminds_jflowchart_create (object_type, student_id, description, created_at)" + " VALUES (?, ?, ?, now() ) ");

    	objectId = insertPreparedQuery(expression, objectType, studentId, description);
    	
        System.out.println("Created object with id: " + objectId);
 
        return objectId;
    }

    public int recordTextObjectCreationEvent(String flowchartObjectType, 
    											String description, 
    											String typedText,
    											Point  insertionPoint)
    {
        int objectId = -1;

        String expression =new String("INSERT INTO iminds_jflowchart_create (object_type, student_id, description, created_at, typed_text)" + " VALUES (?, ?, ?, now(), ? ) ");

    	// typedText fills the fourth placeholder, typed_text, after the database-side now().
    	objectId = insertPreparedQuery(expression, flowchartObjectType, studentId, description, typedText);
    	
        System.out.println("********Created Text Object with id: " + objectId +
        					" With text: " + typedText + "**************************");
        // The announcement goes out only when a key came back, so the announced id always belongs
        // to a stored row.
        if (objectId != -1)
            parentApplication.announceTextObjectCreate(flowchartObjectType,insertionPoint,objectId,typedText);
 
        return objectId;
    }

    
    public int recordConnectionCreateEvent(int startObjectId, 
											int endObjectId, 
											String connectionType,
											Point connectionStartPoint,
											Point connectionEndPoint,
											int connectionDisplayType)
    {
		int objectId = -1;

		String expression = new String(
				"INSERT INTO iminds_jflowchart_create (object_type, start_object_id, end_object_id, description, student_id, created_at)"
						+ " VALUES (?, ?, ?, ?, ?, now() ) ");
		
		// connectionType is bound twice, to object_type and to description; the points and display
		// type are only announced, not stored.
		objectId = insertPreparedQuery(expression, connectionType, startObjectId, endObjectId,
				connectionType, studentId);
		

		if (objectId != -1)
			parentApplication.announceConnectionCreate(connectionStartPoint,
				connectionEndPoint, startObjectId, endObjectId,
				connectionDisplayType);

		return objectId;
	}
    
    
    /**
     * Returns nothing, so a failed insert is seen only through the dialog shown by
     * insertPreparedQuery.
     */
    public void recordObjectEditEvent(int objectId, String actionPerformed)
    {
        String expression =new String("INSERT INTO iminds_jflowchart_edit (object_id, action_performed, student_id, edited_at)" + " VALUES (?, ?, ?, now() ) ");

        insertPreparedQuery(expression, objectId, actionPerformed, studentId);
    }

    /**
     * Finds the figure's id by exact class-string match: for example, a
     * RoundRectangleFlowchartFigure matches ROUND_RECTANGLE_FIGURE_CLASS and not
     * RECTANGLE_FIGURE_CLASS, even though it extends RectangleFlowchartFigure. Any class not
     * listed yields -1, and a null figure throws NullPointerException.
     */
    public int getFigureId(Figure figure)
    {
		int figureId = -1;
		String figureClassName;

		figureClassName = figure.getClass().toString();
		if (figureClassName.compareTo(SOLID_SINGLE_ARROW_FIGURE_CLASS) == 0) {
			figureId = ((SolidSingleArrowLineConnection) figure).getId();
		} else {
			figureClassName = figure.getClass().toString();

			if (figureClassName
					.compareTo(SOLID_DOUBLE_ARROW_FIGURE_CLASS) == 0) {
				figureId = ((SolidDoubleArrowLineConnection) figure)
						.getId();
			} else {
				figureClassName = figure.getClass().toString();
				if (figureClassName
						.compareTo(DIAMOND_FIGURE_CLASS) == 0) {
					figureId = ((DiamondFlowchartFigure) figure).getId();
				} else {
					figureClassName = figure.getClass().toString();
					if (figureClassName
							.compareTo(TRIANGLE_FIGURE_CLASS) == 0) {
						figureId = ((TriangleFlowchartFigure) figure)
								.getId();
					} else {
						figureClassName = figure.getClass().toString();
						if (figureClassName
								.compareTo(ROUND_RECTANGLE_FIGURE_CLASS) == 0) {
							figureId = ((RoundRectangleFlowchartFigure) figure)
									.getId();
						} else {
							figureClassName = figure.getClass().toString();

							if (figureClassName
									.compareTo(ELLIPSE_FIGURE_CLASS) == 0) {
								figureId = ((EllipseFlowchartFigure) figure)
										.getId();
							} else {
								figureClassName = figure.getClass()
										.toString();
								if (figureClassName
										.compareTo(RECTANGLE_FIGURE_CLASS) == 0) {
									figureId = ((RectangleFlowchartFigure) figure)
											.getId();
								} else if (figureClassName.compareTo(TEXT_FIGURE_CLASS) == 0) {
									figureId = ((JFlowchartTextFigure) figure).getId();
								}
							}
						}
					}
				}
			}
		}
		// Still -1 here when none of the eight class strings matched.
		return figureId;
   }
    
    public void recordObjectDeleteEvent(FigureEnumeration figureEnumeration)
    {
    	int flowchartObjectId = -1;
        String expression =new String("INSERT INTO iminds_jflowchart_delete (object_id, student_id, deleted_at)" + " VALUES (?, ?, now() ) ");

    	// One row is stored and announced per deleted figure.
    	while (figureEnumeration.hasMoreElements()) {
			Figure figure = figureEnumeration.nextFigure();
			String figureClass = figure.getClass().toString();
			flowchartObjectId = getFigureId(figure);
			// The delete is announced before its row is inserted, and is announced even when
			// getFigureId returned -1.
			parentApplication.announceObjectDelete(flowchartObjectId);
			System.out.println("Deleted Figure with id: "
					+ flowchartObjectId + " class: " + figureClass);
			insertPreparedQuery(expression, flowchartObjectId, studentId);
		}
    }

    /**
     * Only prints the text and coordinates; nothing is stored or announced.
     */
    public void recordTextObjectCreation(String objectId, String insideText, int x, int y)
    {
        System.out.println("Object text : " + insideText + " coordinate: " + x + ", " + y);
    }

    private void uploadFlowchartActivity() {
       
    }

    /**
     * Stores only the student id and the history's text form; the announcement carries the
     * connection id and the list itself.
     */
    public void recordConnectionMoveEvent(int connectionObjectId, 
    										Point connectionSplitPoint, 
									    	ArrayList<Point> movementHistory)
    	
        {
	        String expression =new String("INSERT INTO iminds_jflowchart_connection_move (student_id, moved_at, movement_history)" + " VALUES (?, now(), ? ) ");
	
	        // ArrayList.toString joins the elements' toString values, so one Point (3,4) is stored
	        // as "[java.awt.Point[x=3,y=4]]".
	        insertPreparedQuery(expression, studentId, movementHistory.toString());
	        parentApplication.announceConnectionMoveEvent(connectionObjectId,movementHistory);
        }

    /**
     * The list is raw; if it holds MovementHistory objects, each is stored as id`x`y, e.g.
     * "[7`10`-5]".
     */
    public void recordObjectMoveEvent(int flowchartObjectId, ArrayList movementHistory)
    {
        String expression =new String("INSERT INTO iminds_jflowchart_move (student_id, moved_at, movement_history)" + " VALUES (?, now(), ? ) ");

        insertPreparedQuery(expression, studentId, movementHistory.toString());
        parentApplication.announceObjectMoveEvent(flowchartObjectId,movementHistory);
    }

    /**
     * The token event is recorded only after the container is written and flushed; an IOException
     * skips the record and is shown to the student.
     */
    public void requestToken()
    {
        try {
            // Container carries the text "get token", the student id and the request tag.
            MyContainer container = new MyContainer("get token",this.studentId,TOKEN_REQUEST_TAG);
            eventRecordStream.writeObject(container);
            eventRecordStream.flush();
            recordTokenEvent(TOKEN_REQUEST_TAG);
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(parentApplication, "The token request could not be sent: " + ex.getMessage());
        }

    }

    /**
     * Stores the given event text with the student id; requestToken calls it with the request tag.
     */
    public void recordTokenEvent(String tokenEvent) {

        String expression =new String(" INSERT INTO iminds_jflowchart_token (token_event, student_id, created_at) " +
                                        " VALUES (?, ?, now() ) ");

        insertPreparedQuery(expression, tokenEvent, studentId);
    }

    /**
     * Executes the expression text exactly as given on a plain Statement and returns the first
     * generated key or -1. An SQLException is only printed here, with no dialog.
     */
    public int insertQuery(String expression)
    {
        int objectId = -1 ;

        try (Statement statement = databaseConnection.createStatement())
        {

            statement.executeUpdate(expression,Statement.RETURN_GENERATED_KEYS);

            ResultSet resultSet = statement.getGeneratedKeys();
            // Only the first column of the first generated-key row is read.
            if(resultSet.next()) {
                objectId = resultSet.getInt(1);

            }
            resultSet.close();
        }
        catch(SQLException ex)
        {
        	System.out.println("SQL Exception: " + ex.getMessage());
        	ex.printStackTrace();
        }

        return objectId;
    }

    // Runs an insert with every parameter bound as text and returns the generated key, or -1
    // after telling the student that the action was not stored
    private int insertPreparedQuery(String expression, Object... parameters)
    {
        int objectId = -1 ;

        try (PreparedStatement statement = databaseConnection.prepareStatement(expression,Statement.RETURN_GENERATED_KEYS))
        {
            for (int i = 0; i < parameters.length; i++) {
                // JDBC parameters start at 1, hence i + 1. Every value is bound as text: studentId
                // 42 becomes "42", and a null argument becomes the text "null", not SQL NULL.
                statement.setString(i + 1, String.valueOf(parameters[i]));
            }

            statement.executeUpdate();

            ResultSet resultSet = statement.getGeneratedKeys();
            if(resultSet.next()) {
                objectId = resultSet.getInt(1);

            }
            resultSet.close();
        }
        catch(SQLException ex)
        {
        	System.out.println("SQL Exception: " + ex.getMessage());
        	ex.printStackTrace();
        	// Shown for any SQLException, with parentApplication as the dialog's parent.
        	JOptionPane.showMessageDialog(parentApplication, "The flowchart action could not be stored: " + ex.getMessage());
        }

        return objectId;
    }

    private void connect(String dbServerIp, 
    						String dbName, 
    						String dbUser,
    						String dbPassword)
    {
        try
        {
            String connString = "jdbc:mysql://" + dbServerIp + "/" + dbName + "?user="
                                + dbUser + "&password=" + dbPassword;
            databaseConnection = DriverManager.getConnection(connString);
        }
        catch(SQLException ex)
        {
            ex.printStackTrace();
        }

    }
}
