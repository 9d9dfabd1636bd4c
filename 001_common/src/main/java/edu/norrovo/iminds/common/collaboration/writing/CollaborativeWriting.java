/*
 * Keeps a classroom's collaborative writing data in a database over JDBC and reads it back. A
 * topic belongs to a classroom, sections belong to a topic, each group's current text for a
 * section is one row in the edition table, every save is also appended to a history table, and a
 * lock table records who has a section open. The constructors that take a topic id fill the title,
 * description, dates, word limit and sectionList through loadTopicDetails, while getWordCount and
 * loadLatestTopicDetails reload them from the classroom's highest topic id. SQL errors are logged
 * and turn into empty or default results. Invalid input opens a Swing error dialog.
 */
package edu.norrovo.iminds.common.collaboration.writing;

import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.util.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class CollaborativeWriting
{
		/**
		 * Action codes written into the action column of edition, history and lock rows. Of these,
		 * storeSectionEdition looks only at REJECT_SECTION_ACTION, which is the one action allowed
		 * to save empty content.
		 */
		public static final int PROPOSE_SECTION_ACTION = 10;
		public static final int REJECT_SECTION_ACTION = 20;
		public static final int REVISE_SECTION_ACTION = 30;
		public static final int ACCEPT_SECTION_ACTION = 40;
		public static final int EXTEND_SECTION_ACTION = 50;
		
		public static final String SECTION_EDITION_OVERWRITE_WARNING = "Another member of your group is editing this section.  \nDo You Want to Continue?";
		
		/**
		 * Only the constructors that take a Connection set this field, messageLogger and
		 * mySession. An instance built with the no-argument constructor can therefore only use the
		 * plain getters and setters.
		 */
		private Connection dbcon;
		private Logger messageLogger;
		
		private ClassroomSession mySession;
		
		/**
		 * A value of -1 means no topic has been loaded or stored. The field is set by the
		 * constructors, by loadTopicDetails when its query returns rows, and by storeTopicDetails
		 * from the generated key.
		 */
		private int topicId;
		private int groupId;
		private int wordLimit;
		
		/**
		 * Both dates are held as the database returns them and are converted only when read, by
		 * getAssignmentDate and getDueDate.
		 */
		private String assignmentDate;
		private String dueDate;
		private String title;
		private String description;
		
		/**
		 * Filled in section id order by loadTopicDetails, and in array order by storeTopicDetails.
		 * Both methods append without clearing, and only loadLatestTopicDetails empties the list
		 * first.
		 */
		private ArrayList<CollaborativeWritingSection> sectionList;
		
		/**
		 * Unlike the other constructors, this one leaves groupId at the int default of 0 rather
		 * than -1.
		 */
		public CollaborativeWriting()
			{
				topicId = -1;
				sectionList = new ArrayList<CollaborativeWritingSection>();
			}
		
		public CollaborativeWriting(ClassroomSession mySession, Connection dbCon, Logger  messageLogger)
		{
			topicId = -1;
			groupId = -1;
			
			this.dbcon = dbCon;
			this.messageLogger = messageLogger;
			this.mySession = mySession;
			
			sectionList = new ArrayList<CollaborativeWritingSection>();
		}
		
		/**
		 * Constructs a CollaborativeWriting object and loads collaborative writing topic and section 
		 * data from the underlying persistence layer. 
		 * 
		 * @param topicId
		 * @param mySession
		 * @param dbCon
		 * @param messageLogger
		 */
		public CollaborativeWriting(int topicId, ClassroomSession mySession, 
				Connection dbCon, Logger messageLogger)
		{
			this.dbcon = dbCon;
			this.messageLogger = messageLogger;
			this.mySession = mySession;
			
			//topic id (specified in the parameter)
			this.topicId = topicId;
			//default group
			groupId = -1;
			sectionList = new ArrayList<CollaborativeWritingSection>();
			// If the topic has no sections, the join in loadTopicDetails returns no rows. Title,
			// description and the dates then stay null, wordLimit stays 0, and topicId keeps the
			// value passed in.
			loadTopicDetails(this.topicId);
		}

		
		/**
		 * Constructs a CollaborativeWriting object for the given group and loads collaborative writing 
		 * topic and section data from the underlying persistence layer.
		 * 
		 * @param topicId
		 * @param groupId
		 * @param mySession
		 * @param dbCon
		 * @param messageLogger
		 */
		public CollaborativeWriting(int topicId, int groupId, ClassroomSession mySession, 
				Connection dbCon, Logger messageLogger)
		{
			this.dbcon = dbCon;
			this.messageLogger = messageLogger;
			this.mySession = mySession;
			
			//topic id and group id (specified in the parameters)
			this.topicId = topicId;			
			this.groupId = groupId;
			sectionList = new ArrayList<CollaborativeWritingSection>();
			loadTopicDetails(this.topicId);
		}
		

		public String getLatestCollaborativeWritingEdition(int groupId)
		{
			// If the classroom has no topic, -1 is passed on, the query matches nothing, and the
			// result is an empty string.
			return getCollaborativeWritingEdition(getLatestAssignedTopicId(), groupId);
		}
		

		/**
		 * Builds a plain-text export of one group's work on a topic, one block per section that
		 * has an edition row for that group. Sections with no edition row are left out by the
		 * join. Two sections give eight lines: a dash line, the title line, the content and a dash
		 * line, each time. Titles are not passed through stripSlashes here. After an SQL error,
		 * whatever had already been appended is returned.
		 */
		public String getCollaborativeWritingEdition(int topicId, int groupId)
		{
			StringBuffer contentBuffer = new StringBuffer();
			
			try
			{
				String query = "SELECT cws.topic_id, cws.id AS section_id, "
					 			+" cws.title AS section_title, "
					 			+" cwe.content "
					 			+" FROM `iminds_collaborative_writing_section` as cws, "
					 			+" iminds_collaborative_writing_edition as cwe"
					 			+" WHERE "
					 			+" cws.topic_id = '"+topicId+"'"
					 			+" AND cwe.section_id=cws.id "
					 			+" AND cwe.group_id = '"+groupId+"' "
					 			+" ORDER BY cwe.section_id ";
				
				Statement stmt = dbcon.createStatement();
				
				ResultSet rs = stmt.executeQuery(query);
				
				while(rs.next())
					{
						contentBuffer.append("----------------------------------------- \n");
						contentBuffer.append("Section Title: "+rs.getString("section_title")+"\n");
						
						contentBuffer.append(rs.getString("content")+"\n");
						contentBuffer.append("----------------------------------------- \n");
					}
				rs.close();
				stmt.close();								
			}
			catch(SQLException ex)
			{
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
			}
			
			return contentBuffer.toString();
		}
		

		public int getWordCount(int groupId)
		{
			// Reloads sectionList (and the topic fields, when rows exist) from the classroom's
			// newest topic. This replaces whatever topic the object held before.
			loadLatestTopicDetails();
			
			int wordCount = 0;
			
			try
			{
				// Runs one query per section and adds up the word counts of the first edition row
				// found for the group. An SQL error ends the loop, and the count so far is
				// returned.
				for(CollaborativeWritingSection cs : sectionList)
					{
						int sectionId = cs.getId();
						
						String query = " SELECT content FROM iminds_collaborative_writing_edition "
										+" WHERE section_id = '"+sectionId+"' AND group_id='"+groupId+"' ";
						
						Statement stmt = dbcon.createStatement();
						
						ResultSet rs = stmt.executeQuery(query);
						
						if(rs.next())
							{
								String content = rs.getString("content");
								
								// "".split("\\s+") returns one element, so without this check an
								// empty or blank section would count as one word.
								if(content.trim().length() > 0)
									{
										// Runs of whitespace separate the words, so "one  two\n\nthree"
										// counts 3.
										String[] wordArray = content.trim().split("\\s+");
										wordCount += wordArray.length;
									}
							}
						rs.close();
						stmt.close();					
					}				
			}
			catch(SQLException ex)
			{
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
			}
			
			return wordCount;
		}
		
			

		/**
		 * Returns the classroom's topic ids, newest first. getTopicTitleArray runs the same query
		 * with the same order, so index i of both arrays refers to the same topic, as long as no
		 * topic is added between the two calls.
		 */
		public Integer[] getTopicIdArray()
		{
			ArrayList<Integer> topicList = new ArrayList<Integer>();
			
			try
			{
				String query = " SELECT * FROM iminds_collaborative_writing_topic "
								+" WHERE classroom_id='"+mySession.getClassroomId()+"' "
								+" ORDER BY id DESC ";
				
				Statement stmt = dbcon.createStatement();
				
				ResultSet rs = stmt.executeQuery(query);
				
				while(rs.next())
					{
						topicList.add(new Integer(rs.getInt("id")));
					}
				rs.close();
				stmt.close();
			}
			catch(SQLException ex)
			{
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
			}
			
			Integer[] topicIdArray = new Integer[topicList.size()];
			
			return topicList.toArray(topicIdArray);
		}
		
			
		public String[] getTopicTitleArray()
		{
			ArrayList<String> topicList = new ArrayList<String>();
			
			try
			{
				String query = " SELECT * FROM iminds_collaborative_writing_topic "
					+" WHERE classroom_id='"+mySession.getClassroomId()+"' "
					+" ORDER BY id DESC ";
		
				Statement stmt = dbcon.createStatement();
		
				ResultSet rs = stmt.executeQuery(query);
		
				while(rs.next())
				{
					topicList.add(rs.getString("title"));
				}
				rs.close();
				stmt.close();
			}
			catch(SQLException ex)
			{
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
			}
			
			String[] topicTitleArray = new String[topicList.size()];
			
			return topicList.toArray(topicTitleArray);
		}
		
		
		/**
		 * Follows sectionList order, so each index lines up with getSectionTitleArray and with
		 * getSectionList.
		 */
		public Integer[] getSectionIdArray()
			{
				ArrayList<Integer> sectionIdList = new ArrayList<Integer>();
				
				for(CollaborativeWritingSection cs : sectionList)
					{
						sectionIdList.add(Integer.valueOf(cs.getId()));
					}
				
				Integer[] sectionIdArray = new Integer[sectionIdList.size()];				
				
				return sectionIdList.toArray(sectionIdArray);
			}
		
		public String[] getSectionTitleArray()
			{
				ArrayList<String> sectionTitleList = new ArrayList<String>();
				
				for(CollaborativeWritingSection cs : sectionList)
					{
						// Titles pass through StringUtils.stripSlashes here, as in getTitle and
						// getLatestSectionEdition.
						sectionTitleList.add(StringUtils.stripSlashes(cs.getTitle()));
					}
				
				String[] sectionTitleArray = new String[sectionTitleList.size()];
				
				return sectionTitleList.toArray(sectionTitleArray);
			}
		

		/**
		 * Saves a new current text for a section and group in three steps. First it writes a
		 * history row. Only if that succeeds does it delete the group's current edition row and
		 * then insert the new one. It returns true only when the final insert adds a row, and
		 * false on an SQL error, on empty content, or when a step is skipped.
		 */
		public boolean storeSectionEdition(int sectionId, int studentId, int groupId, String studentLoginId,
				String oldContent, String content, int action)
		{
			boolean rValue = true;
			
			try
			{
				// Empty content is refused with a dialog, except for a rejection, which may store
				// an empty text.
				if(content.length()==0 && action != REJECT_SECTION_ACTION)
					{
						JOptionPane.showMessageDialog(null, "Error: Collaborative Writing Section Cannot be NULL", 
								"Error", JOptionPane.ERROR_MESSAGE);
						return false;
					}
					
				// Deletes by classroom, section and group. After a successful save, the edition
				// table therefore holds a single current row for that key.
				String deleteQuery = " DELETE FROM iminds_collaborative_writing_edition "
									
									+" WHERE classroom_id='"+mySession.getClassroomId()+"' AND "
									+" section_id='"+sectionId+"' AND group_id='"+groupId+"' ";
				
				String query = " INSERT INTO iminds_collaborative_writing_edition " +								
						" (classroom_id, session_id, section_id, student_id, " +
						" student_login_id, group_id, " +
						" content, action, created_at) " +
						" VALUES " +
						"(?, ?, ?, ?, ?, ?, ?, ?, now() ) ";
				
				// Both INSERT statements list their columns and placeholders in the same order.
				// This lets one binder fill either of them, with created_at supplied by now().
				String historyQuery = " INSERT INTO iminds_collaborative_writing_edition_history " +
									  " (classroom_id, session_id, section_id, student_id, " +
									  " student_login_id, group_id, content, action, created_at) " +
									  " VALUES " +
									  "(?, ?, ?, ?, ?, ?, ?, ?, now() ) ";
				
				
				//This statement object will be used for the delete query			
				
				 Statement stmt = dbcon.createStatement();
				
				 messageLogger.debug(historyQuery);
				 //First Insert the edition in the history table
				 PreparedStatement historyStmt = dbcon.prepareStatement(historyQuery);
				 bindEditionValues(historyStmt, sectionId, studentId, studentLoginId, groupId, content, action);
				 int historyQueryReturnValue = historyStmt.executeUpdate();
				 historyStmt.close();
				 
				 messageLogger.debug("History Return Value: "+historyQueryReturnValue);
				 if(historyQueryReturnValue > 0)
					 {
					 	messageLogger.debug(deleteQuery);
					 	//Delete Old Edition
					 	int deleteQueryReturnValue = stmt.executeUpdate(deleteQuery);
					 	messageLogger.debug("Delete Return Value: "+deleteQueryReturnValue);
					 	
					 	//Store new Edition
					 	if(deleteQueryReturnValue > 0 || oldContent.length()==0)
					 	{
					 		messageLogger.debug(query);
					 		
					 		PreparedStatement insertStmt = dbcon.prepareStatement(query);
					 		bindEditionValues(insertStmt, sectionId, studentId, studentLoginId, groupId, content, action);
					 		int queryReturnValue = insertStmt.executeUpdate();
					 		insertStmt.close();
					 		messageLogger.debug("Query Return Value: "+queryReturnValue);
					 		
					 		if(queryReturnValue>0)
					 		  rValue = true;
					 		else
					 		  rValue = false;					 
					 	}
					 	else
					 	{
					 		rValue = false;
					 	}
					 }
				 else
				 {
					 rValue = false;
				 }
				 
			
				stmt.close();
				
			}
			catch(SQLException ex)
			{
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
				rValue = false;
			}
			
			return rValue;
		}
		
		/**
		 * Binds placeholders 1 to 8 in column order: classroom, session, section, student, login
		 * id, group, content, action. Classroom and session ids are bound as strings built from
		 * the session.
		 */
		private void bindEditionValues(PreparedStatement ps, int sectionId, int studentId, int groupId,
				String studentLoginId, String content, int action) throws SQLException
		{
			ps.setString(1, String.valueOf(mySession.getClassroomId()));
			ps.setString(2, String.valueOf(mySession.getSessionId()));
			ps.setInt(3, sectionId);
			ps.setInt(4, studentId);
			ps.setString(5, studentLoginId);
			ps.setInt(6, groupId);
			ps.setString(7, content);
			ps.setInt(8, action);
		}
		
		/**
		 * Same binding with the login id before the group id, the order storeSectionEdition uses.
		 * It only forwards to the overload above.
		 */
		private void bindEditionValues(PreparedStatement ps, int sectionId, int studentId, String studentLoginId,
				int groupId, String content, int action) throws SQLException
		{
			bindEditionValues(ps, sectionId, studentId, groupId, studentLoginId, content, action);
		}
		

		/**
		 * Reads the writing column of the section row that has this id and also belongs to the
		 * loaded topicId. With topicId at -1 or no match, it returns "". If several rows match,
		 * the one with the newest created_at wins.
		 */
		public String getSectionText(int topicSectionId)
		{
			String rString = "";
			
			try
			{
				String query = " SELECT * FROM iminds_collaborative_writing_section "
								+" WHERE id = '"+topicSectionId+"' "
								+" AND topic_id='"+topicId+"' "
								+" ORDER BY created_at DESC ";
				
				Statement stmt = dbcon.createStatement();
				
				ResultSet rs = stmt.executeQuery(query);
				
				if(rs.next())
					{
						rString = rs.getString("writing");
					}
				
				rs.close();
				stmt.close();
			}
			catch (SQLException ex)
			{
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
			}
			
			return rString;
		}
		
		
		
		/**
		 * Checks every field before answering, so all problems appear in one dialog. Example: an
		 * empty title and an empty section array give "Topic Title is Null. No section titles are
		 * defined. ".
		 */
		private boolean checkCollaborativeWritingTopic(String title, String description, String dueDate, String[] sectionTitleList)
		{
			StringBuffer messageBuffer = new StringBuffer();
			
			boolean rValue = true;
			
			if(title.length()==0)
			{
				messageBuffer.append("Topic Title is Null. ");
				rValue = false;
			}
			
			if(description.length()==0)
			{
				messageBuffer.append("Topic Description is Null. ");
				rValue = false;
			}
			
			if(dueDate.length()==0)
			{
				messageBuffer.append("Topic Due Date is Null. ");
				rValue = false;
			}
			
			if(sectionTitleList.length==0)
			{
				messageBuffer.append("No section titles are defined. ");
				rValue = false;
			}
			
			if(rValue == false)
			{
				JOptionPane.showMessageDialog(null, messageBuffer.toString(), "Collaborative Writing Topic Error", 
						JOptionPane.ERROR_MESSAGE);
			}			
			
			return rValue;
		}

		/**
		 * Stores the details of the Collaborative Writing Topic in the persistence layer.
		 * 
		 * @param title
		 * @param description
		 * @param dueDate
		 * @param wordLimit
		 * @param sectionTitleList
		 * @return topicId (unchanged if the topic is invalid or the insertion was unsuccessful)
		 */
			
		public int storeTopicDetails(String title, String description, String dueDate, int wordLimit, String[] sectionTitleList)
			{	
				// Inserts the topic row, takes its generated key as topicId, then inserts each
				// section title under that id. Each new section is appended to sectionList with
				// its generated id. The due date is converted to database format, and the word
				// limit is bound as a string.
				try
				{
					//return the current topic id if the Topic is not valid
					if(checkCollaborativeWritingTopic(title, description, dueDate, sectionTitleList)==false)
					{
						return topicId;
					}
					
					//First create a row in the topic table.
					String query = " INSERT INTO iminds_collaborative_writing_topic "
									+" (classroom_id, session_id, title, description, word_limit, created_on, due_date) "
									+" VALUES (?, ?, ?, ?, ?, now(), ? ) ";
									
					PreparedStatement stmt = dbcon.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);
					stmt.setString(1, String.valueOf(mySession.getClassroomId()));
					stmt.setString(2, String.valueOf(mySession.getSessionId()));
					stmt.setString(3, title);
					stmt.setString(4, description);
					stmt.setString(5, Integer.toString(wordLimit));
					stmt.setString(6, StringUtils.convertDateToDbFormat(dueDate));
					
					stmt.executeUpdate();
					
					ResultSet keyResultSet = stmt.getGeneratedKeys();
					
					if(keyResultSet.next())
						topicId = keyResultSet.getInt(1);
					
					keyResultSet.close();
					stmt.close();
					
					//After the creation of the topic detail row in the db, insert the sections into the db.
					if(topicId > 0)
						{
							String sectionQuery = " INSERT INTO iminds_collaborative_writing_section "
													+" (topic_id, title) VALUES (?, ?) ";
							
							stmt = dbcon.prepareStatement(sectionQuery, Statement.RETURN_GENERATED_KEYS);
							
							// One prepared statement is reused for every title. Sections are
							// stored and appended in the order of the array.
							for(String sectionTitle : sectionTitleList)
								{
									stmt.setInt(1, topicId);
									stmt.setString(2, sectionTitle);
									
									stmt.executeUpdate();
									
									keyResultSet = stmt.getGeneratedKeys();
									
									if(keyResultSet.next())
										{
											sectionList.add(new CollaborativeWritingSection(keyResultSet.getInt(1), 
													sectionTitle));
										}
									
									keyResultSet.close();
								}
							
							stmt.close();							
						}
				}
				catch (SQLException ex)
				{
					messageLogger.error(ex.getMessage());
					ex.printStackTrace();
				}
				
				return topicId;
			}
		
		/**
		 * Unlocks a section when the user leaves the collaborative writing page.
		 * It's not a good programming practice to access database in the model section.
		 * 
		 * @param studentId
		 * @param groupId
		 * @param classroomId
		 * @param sectionId
		 * @param timeTaken
		 */
		
		public void unlockSectionEdition(int studentId, int groupId, int classroomId, int sectionId, double timeTaken)
			{
				// Clears the lock and records timeTaken on every lock row matching the student,
				// group, section and classroom. Example: timeTaken 12.5 is written as '12.5'.
				// Unlike the other lock queries, the classroom id here comes from the parameter,
				// not from mySession.
				try 
					{
						String query = " UPDATE iminds_collaborative_writing_edition_lock "
										+" SET locked='0', time_taken='"+timeTaken+"' WHERE "
										+" section_id = '"+sectionId+"' AND "
										+" classroom_id = '"+classroomId+"' AND "
										+" student_id = '"+studentId+"' AND "
										+" group_id= '"+groupId+"' ";
										
						Statement stmt = dbcon.createStatement();
						
						stmt.executeUpdate(query);
						
						stmt.close();						
					}
				catch (SQLException ex)
					{
						messageLogger.error(ex.getMessage());
						ex.printStackTrace();
					}
			}

		
		/**
		 * True when the current edition row for this section and group was saved by this student.
		 * Because storeSectionEdition deletes before inserting, the saver of that row is the last
		 * one to save successfully.
		 */
		public boolean isLastEditor(int studentId, int groupId, int sectionId)
			{
				boolean rValue = false;				
				
				try
					{
						String query = " SELECT * FROM iminds_collaborative_writing_edition "
										+" WHERE section_id='"+sectionId+"' AND "
										+" student_id = '"+studentId+"' AND "
										+" classroom_id='"+mySession.getClassroomId()+"' AND "
										+" group_id='"+groupId+"' ";
						
						Statement stmt = dbcon.createStatement();
						
						ResultSet rs = stmt.executeQuery(query);
						
						if(rs.next())
							{
								rValue = true;
							}
						
						rs.close();
						stmt.close();
					}
				catch(SQLException ex)
					{
						messageLogger.error(ex.getMessage());
						ex.printStackTrace();
					}
				
				return rValue;
			}
		
		
		/**
		 * True only when this student holds an active lock row (locked='1') on the section for the
		 * group.
		 */
		public boolean isCurrentEditor(int studentId, int groupId, int sectionId)
		{
			boolean rValue = false;				
			
			try
				{
					String query = " SELECT * FROM iminds_collaborative_writing_edition_lock "
									+" WHERE section_id='"+sectionId+"' AND "
									+" student_id = '"+studentId+"' AND "
									+" classroom_id='"+mySession.getClassroomId()+"' AND "
									+" group_id='"+groupId+"' AND locked='1' ";
					
					Statement stmt = dbcon.createStatement();
					
					ResultSet rs = stmt.executeQuery(query);
					
					if(rs.next())
					{
						rValue = true;
					}
					
					rs.close();
					stmt.close();
				}
			catch(SQLException ex)
				{
					messageLogger.error(ex.getMessage());
					ex.printStackTrace();
				}
			
			return rValue;
		}
		
		
		/**
		 * True when any member of the group holds an active lock on the section in this classroom.
		 * Unlike isCurrentEditor, it does not check which student holds it.
		 */
		public boolean sectionIsLocked(int groupId, int sectionId)
			{
				boolean sectionLocked = false;
				
				try
					{
						String query = " SELECT * FROM iminds_collaborative_writing_edition_lock "
										+" WHERE section_id='"+sectionId+"' AND "
										+" classroom_id='"+mySession.getClassroomId()+"'"
										+" AND group_id='"+groupId+"' AND locked='1' ";
						
						Statement stmt = dbcon.createStatement();
						
						ResultSet rs = stmt.executeQuery(query);
						
						if(rs.next())
							sectionLocked = true;
						
						rs.close();
						stmt.close();
					}
				catch (SQLException ex)
					{
						messageLogger.error(ex.getMessage());
						ex.printStackTrace();
					}
				
				return sectionLocked;
			}

		
		/**
		 * Adds a new lock row each time, with locked '1' and the start time set by now(), rather
		 * than updating an old row. unlockSectionEdition later clears every matching row of that
		 * student at once.
		 */
		public void lockSectionForEdition(int studentId, String studentLoginId, int groupId, int sectionId, int action)
			{
				try 
					{
						String query = "INSERT INTO iminds_collaborative_writing_edition_lock " 
										+" (section_id, classroom_id, session_id, student_id, " +
										" student_login_id, group_id, action, locked, " +
										" edition_start_time) " +
										" VALUES (?, " +
										" ?, " +
										" ?, " +
										" ?, " +
										" ?, " +
										" ?, " +
										" ?, " +
										" '1', " +
										" now() )";
			
			
						PreparedStatement stmt = dbcon.prepareStatement(query);
						stmt.setInt(1, sectionId);
						stmt.setString(2, String.valueOf(mySession.getClassroomId()));
						stmt.setString(3, String.valueOf(mySession.getSessionId()));
						stmt.setInt(4, studentId);
						stmt.setString(5, studentLoginId);
						stmt.setInt(6, groupId);
						stmt.setInt(7, action);
						
						stmt.executeUpdate();
						
						stmt.close();						
					}
				catch (SQLException ex)
					{
						messageLogger.error(ex.getMessage());
						ex.printStackTrace();	
					}				
			}
		
		public void loadLatestTopicDetails()
			{
				int latestTopicId = getLatestAssignedTopicId();
				
				// The list is cleared first because loadTopicDetails appends. If there is no
				// topic, the list stays empty while title, dates and word limit keep their old
				// values.
				sectionList.clear();
				
				if(latestTopicId != -1)
					loadTopicDetails(latestTopicId);
			}
		
		/**
		 * Returns the id of the classroom's newest topic, taken as the first row of a descending
		 * id order. Returns -1 when the classroom has none or the query fails.
		 */
		public int getLatestAssignedTopicId()
			{
				int latestTopicId = -1;
				
				try
					{
						String query = " SELECT * FROM iminds_collaborative_writing_topic "
										+" WHERE  classroom_id = '"+mySession.getClassroomId()+"'"
										+" ORDER BY id DESC ";
						
						Statement stmt = dbcon.createStatement();
						
						ResultSet rs = stmt.executeQuery(query);
						
						if(rs.next())
							latestTopicId = rs.getInt("id");
						
						rs.close();
						stmt.close();
					}
				catch (SQLException ex)
					{
						messageLogger.error(ex.getMessage());
						ex.printStackTrace();
					}
				
				return latestTopicId;
			}
		
		/**
		 * Returns the first edition row for the section and group in this classroom, with slashes
		 * stripped. Returns "" when none exists.
		 */
		public String getLatestSectionEdition(int sectionId, int groupId)
			{
				String content = "";
				
				try 
					{
						String query = " SELECT * FROM iminds_collaborative_writing_edition "
										+" WHERE section_id = '"+sectionId+"' AND classroom_id='"+mySession.getClassroomId()+"' "
										+" AND group_id ='"+groupId+"' ";
						
						Statement stmt = dbcon.createStatement();
						
						ResultSet rs = stmt.executeQuery(query);
						
						if(rs.next())
							{
								content = rs.getString("content");
							}
						
						rs.close();
						stmt.close();						
					}
				catch (SQLException ex)
					{
						messageLogger.error(ex.getMessage());
						ex.printStackTrace();	
					}
				
				return StringUtils.stripSlashes(content);
			}
		
		/**
		 * Loads the topic details and its sections into this object.
		 * 
		 * @param topicId
		 */
		private void loadTopicDetails(int topicId) 
		{
			// The join yields one row per section, with the topic columns repeated on each row.
			// The loop therefore rewrites the same topic values every time and appends one section
			// per row, in section id order. No rows means no field changes.
			try 
			{
				String query = " SELECT wt.title, wt.description, wt.created_on, "
						+ " wt.word_limit, wt.due_date, "
						+ " ws.id as section_id, ws.title as section_title "
						+ " FROM iminds_collaborative_writing_topic as wt, "
						+ " iminds_collaborative_writing_section as ws WHERE "
						+ " wt.id = '" + topicId + "'"
						+ " AND ws.topic_id = wt.id " + " ORDER BY section_id ";

				Statement stmt = dbcon.createStatement();

				ResultSet rs = stmt.executeQuery(query);

				while (rs.next()) {
					//TODO: Is it necessary to assign these values over and over again?
					this.topicId = topicId;
					title = rs.getString("title");
					description = rs.getString("description");
					wordLimit = rs.getInt("word_limit");
					sectionList.add(new CollaborativeWritingSection(rs
							.getInt("section_id"), rs
							.getString("section_title")));

					assignmentDate = rs.getString("created_on");
					dueDate = rs.getString("due_date");
				}

				rs.close();
				stmt.close();
			} 
			catch (SQLException ex) 
			{
				messageLogger.error(ex.getMessage());
				ex.printStackTrace();
			}
		}
		

		
		public int getTopicId()
			{
				return topicId;
			}
		
		/**
		 * Changes only the id. Title, sections and dates are not reloaded, but getSectionText uses
		 * the new value at once.
		 */
		public void setTopicId(int topicId)
			{
				this.topicId = topicId;
			}
		
		/**
		 * The stored title keeps its escaping. Only this getter strips slashes, and setTitle
		 * stores its argument as given.
		 */
		public String getTitle()
			{
				return StringUtils.stripSlashes(title);
			}
		
		public void setTitle(String title)
			{
				this.title = title;
			}
		
		public String getDescription()
			{
				return StringUtils.stripSlashes(description);
			}
		
		public void setDescription(String description)
			{
				this.description = description;
			}
		
		/**
		 * Replaces the list reference. getSectionList returns the same live list, so changes a
		 * caller makes to it also change this object.
		 */
		public void setSectionList(ArrayList<CollaborativeWritingSection> sectionList)
			{
				this.sectionList = sectionList;
			}
		
		/**
		 * Both date getters convert the raw database value with
		 * StringUtils.convertDateFromDbFormat, while the setters store their argument as given.
		 */
		public String getAssignmentDate()
			{
				return StringUtils.convertDateFromDbFormat(assignmentDate);
			}
		
		public void setAssignmentDate(String assignmentDate)
			{
				this.assignmentDate = assignmentDate;
			}
		
		public String getDueDate()
			{
				return StringUtils.convertDateFromDbFormat(dueDate);
			}
		
		public void setDueDate(String dueDate)
			{
				this.dueDate = dueDate;
			}
		
		public ArrayList<CollaborativeWritingSection> getSectionList()
			{
				return sectionList;
			}
		
		public int getGroupId()
			{
				return groupId;
			}
	
		public void setGroupId(int groupId)
			{
				this.groupId = groupId;
			}


		/**
		 * Stays 0 until a topic with at least one section has been loaded.
		 */
		public int getWordLimit()
		{
			
			return wordLimit;
		}

}
