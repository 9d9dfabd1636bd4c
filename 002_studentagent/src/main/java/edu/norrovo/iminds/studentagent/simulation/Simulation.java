package edu.norrovo.iminds.studentagent.simulation;

import edu.norrovo.iminds.common.Info.SimulationInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.communication.Message;
import edu.norrovo.iminds.studentagent.main.StudentAgentUI;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class is used to simulate student chat (chat simulation)
 * @see StudentAgentUI
 * 
 */
public class Simulation extends Thread
{

	/* 
	 * Data members
	 */
	private ClassroomSession mySession;
	private StudentAgentUI caller;
	private  Logger messageLogger;
	private Properties systemProperties;
	/**
	 * Volatile so that the flag written by stopSimulation on another thread is seen by the run
	 * loop.
	 */
	private volatile boolean continueSimulation;
	private Connection databaseConnection;
	private Random rndm;
	private int timeOut;
	private Vector<Integer> studentIdVector;
	private SimulationInfo simulationSpec;
	private int totalNumberOfSentMessages;
	
	
	/**
	 * The start action is recorded here at construction, not when the thread starts. The values of
	 * loggedInStudentsHashtable must be Integer student ids.
	 */
	public Simulation(Connection databaseConnection, Properties inputProperties, Logger inputLogger, StudentAgentUI caller, ClassroomSession mySession, int timeOut, Hashtable loggedInStudentsHashtable, SimulationInfo simulationSpec){

		this.timeOut = timeOut;
		this.continueSimulation = true;
		this.databaseConnection = databaseConnection; 
		this.messageLogger = inputLogger;
		this.rndm = new Random(System.currentTimeMillis());
		this.simulationSpec = simulationSpec;
		studentIdVector = new Vector<Integer>();
		this.caller = caller;
		totalNumberOfSentMessages = 0;

		// The id list is copied once; students who log in later are never messaged.
		Enumeration en = loggedInStudentsHashtable.elements();
		while (en.hasMoreElements()){
			Integer currentStudentId = (Integer ) en.nextElement();
			studentIdVector.add(currentStudentId);
		}
		// indicate simulation has started
		recordSimulationAction("SIMULATION_START");

	}

	
	/**
	 * Returns the highest message id in the database simulation table.
	 */
	private int getTotalMessageCount(){
		
		// Stays 1 only on SQLException; an empty table yields one row whose NULL max reads as 0.
		int messageCount = 1;
		String query = " SELECT MAX(id) AS max_id FROM iminds_student_conversation_simulation ";
		try (Statement stmt = databaseConnection.createStatement())
		{
			
			ResultSet rs = stmt.executeQuery(query);
			
			// get the result if it has any
			if (rs.next())
				messageCount = rs.getInt("max_id");

			rs.close();
	
		}
		catch (SQLException ex)
		{
			messageLogger.error(ex.getMessage());
			ex.printStackTrace();
		}		
		
		return messageCount;
		
	}

	
	/**
	 * Returns the message text from database that correspond to the message id
	 */
	private String getSimulationMessage(int messageId){
		
		// null is returned, and nothing sent, when no row matches or the query fails.
		String message = null;
		String query = " SELECT * FROM iminds_student_conversation_simulation WHERE id='" + messageId + "' ";
		try (Statement stmt = databaseConnection.createStatement())
		{
			
			ResultSet rs = stmt.executeQuery(query);
			
			// get the result if it has any
			if (rs.next())
				message = rs.getString("conversation");

			rs.close();
	
		}
		catch (SQLException ex)
		{
			messageLogger.error(ex.getMessage());
			ex.printStackTrace();
		}		
		
		return message;
	}


	/**
	 *  Records a simulation action (start or stop) in the database simulation
	 *  action table.
	 */
	private void recordSimulationAction(String simulationAction){

		String query = " INSERT INTO iminds_simulation_action (id, event_descriptor)  VALUES ('" + 
		caller.getMyStudent().getId() + "', '" + simulationAction + "') ";

		// Record the action
		try (Statement stmt = databaseConnection.createStatement())
		{
			stmt.executeUpdate(query);
	
		}
		catch (SQLException ex)
		{
			messageLogger.error(ex.getMessage());
			ex.printStackTrace();
		}

	}


	/**
	 *  Stores the total number of messages sent during the simulation in the
	 *  database simulation result table.
	 */
	private void storeSimulationResult(){

		String query = " INSERT INTO iminds_simulation_result (id, total_message_sent)  VALUES ('" + 
		caller.getMyStudent().getId() + "', '" + totalNumberOfSentMessages + "') ";

		// Record the result
		try (Statement stmt = databaseConnection.createStatement())
		{
			stmt.executeUpdate(query);
	
		}
		catch (SQLException ex)
		{
			messageLogger.error(ex.getMessage());
			ex.printStackTrace();
		}

	}

	/**
	 * This method execute the thread, which is responsible for running the
	 * simulation until stopSimulation is called.
	 */
	@Override
	public void run(){


		// the thread keeps running while the boolean field "continueSimulation"
		// remain true. 
		while(continueSimulation){


			try{

				// For any other simulation type the body does nothing and the loop repeats without
				// pausing until stopped.
				if (simulationSpec.getSimulationType() == SimulationInfo.STUDENT_TO_STUDENT_MESSAGE_SIMULATION){
						
					int myStudentId = caller.getMyStudent().getId();
					
					for (Integer studentIdObject : studentIdVector){
							
						// if my id is the one that appears in the student id list then
						// continue to the next id.
						if (caller.getMyStudent().getId() == studentIdObject.intValue())
							continue;
						
						// Draws from 1 to max inclusive, e.g. max_id 50 gives 1 to 50.
						int messageId = rndm.nextInt(getTotalMessageCount()) + 1;
						String message = getSimulationMessage(messageId);
						if (message != null) {
							Message outgoingMessage = new Message(messageId, myStudentId, studentIdObject.intValue(), message, 350);
							caller.sendMessage(outgoingMessage);
							totalNumberOfSentMessages++;
						}
						
						// Sleeps timeOut seconds after each message, e.g. timeOut 5 with nine
						// recipients makes one pass take 45 seconds.
						Thread.sleep(timeOut * 1000);	
					}
				}
	
			}
			catch(InterruptedException ex)
			{
				// An interrupt is only logged; the loop keeps going while the flag is true.
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
			}

		}

		// indicate simulation has stopped
		recordSimulationAction("SIMULATION_STOP");
		// Save simulation result
		storeSimulationResult();

	}

	
	/**
	 *  This is called only when we need to stop the simulation
	 */
	public void stopSimulation(){
		// Takes effect only after the current pass over all students finishes, sleeps included.
		// The stop action and the message count are then written.
		continueSimulation = false;
	}

}
