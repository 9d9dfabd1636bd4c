/*
 * Stand-in for the instructor program, which is not in this repository. It announces a classroom
 * session, relays the student agents' messages the way their Receiver expects, and sends the
 * instructor commands typed on its console (see HELP).
 */
package edu.norrovo.iminds.stubs.instructor;

import edu.norrovo.iminds.common.Info.GroupInfo;
import edu.norrovo.iminds.common.Info.LoginInfo;
import edu.norrovo.iminds.common.Info.SimulationInfo;
import edu.norrovo.iminds.common.classroom.ClassroomSession;
import edu.norrovo.iminds.common.communication.Message;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class InstructorStandIn
{
	/** Receiver id the agents use for the instructor; also the sender id of instructor messages. */
	private static final int INSTRUCTOR = 240;
	private static final int ALL_STUDENTS = 220;

	private static final String HELP = "Commands:\n"
		+ "  who                               logged-in students, groups, token holders\n"
		+ "  msg <loginId> <text>              message to one student (tag 380)\n"
		+ "  msg all <text>                    message to all students (tag 381)\n"
		+ "  group <groupId> <loginId> ...     form a group of logged-in students (tag 630)\n"
		+ "  bid <groupId>                     ask every student for a bid on the group (tag 760)\n"
		+ "  competence                        ask every student for a competence score (tag 761)\n"
		+ "  seq | prq | teq                   show self-efficacy / peer rating / team efficacy (750/751/752)\n"
		+ "  sim <type> <intervalSeconds>      start a simulation, type 100 chat, 102/103/104 questionnaires (tag 700)\n"
		+ "  stop                              stop the chat simulation (tag 710)\n"
		+ "  help                              this list\n"
		+ "  quit                              close the session and exit";

	private final Connection db;
	private final Logger logger;
	private final String ip;
	private final int port;
	private final int classroomId;
	private final int instructorId;

	private ClassroomSession session;
	private ServerSocket serverSocket;
	private boolean closed;
	private int lastInstructorMessageId;
	/** A chat simulation (sim 100) was sent and not yet stopped: only then does stop send 710. */
	private boolean chatSimulationRunning;
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();
	private final Map<Integer, GroupInfo> groups = new LinkedHashMap<Integer, GroupInfo>();
	/** Flowchart token per group id (minus the student id for a student without a group): holder's student id. */
	private final Map<Integer, Integer> tokenHolders = new HashMap<Integer, Integer>();

	public InstructorStandIn(Connection db, Logger logger, String ip, int port, int classroomId, int instructorId)
	{
		this.db = db;
		this.logger = logger;
		this.ip = ip;
		this.port = port;
		this.classroomId = classroomId;
		this.instructorId = instructorId;
	}

	/** Listens on the port, announces the session and accepts agents in background threads. */
	public void start()
	{
		try
		{
			serverSocket = new ServerSocket(port);
		}
		catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
		session = new ClassroomSession(db, null, logger, classroomId, null, instructorId);
		session.setInstructorIp(ip);
		session.setInstructorPort(serverSocket.getLocalPort());
		session.announceSessionStart();
		logger.info("Session " + session.getSessionId() + " of classroom " + classroomId + " announced at " + ip + ":" + serverSocket.getLocalPort());

		Thread acceptor = new Thread(this::acceptAgents, "instructor-stand-in");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	private void acceptAgents()
	{
		while (!serverSocket.isClosed())
		{
			try
			{
				Client client = new Client(serverSocket.accept());
				clients.add(client);
				client.start();
			}
			catch (IOException ex)
			{
				// the server socket was closed, or the agent left at once
			}
		}
	}

	/** Announces the session close and closes all sockets. */
	public synchronized void close()
	{
		if ( closed || session == null )
		{
			return;
		}
		closed = true;
		session.announceSessionClose();
		try
		{
			serverSocket.close();
		}
		catch (IOException ex)
		{
			logger.error(ex.getMessage());
		}
		for (Client client : clients)
		{
			client.closeSocket();
		}
		logger.info("Session " + session.getSessionId() + " closed");
	}

	/** Runs one console command and returns what it prints. */
	public synchronized String execute(String commandLine)
	{
		String[] words = commandLine.trim().split("\\s+");
		try
		{
			switch (words[0])
			{
			case "":
			case "help":
				return HELP;
			case "who":
				return who();
			case "msg":
				String[] parts = commandLine.trim().split("\\s+", 3);
				if ( parts.length == 3 )
				{
					return sendInstructorMessage(parts[1], parts[2]);
				}
				break;
			case "group":
				if ( words.length >= 3 )
				{
					return formGroup(words);
				}
				break;
			case "bid":
				if ( words.length == 2 )
				{
					GroupInfo group = groups.get(Integer.parseInt(words[1]));
					if ( group == null )
					{
						return "No group " + words[1];
					}
					return sendToAll(new Message(INSTRUCTOR, ALL_STUDENTS, group, 760));
				}
				break;
			case "competence":
				return sendToAll(new Message(INSTRUCTOR, ALL_STUDENTS, 761));
			case "seq":
				return sendToAll(new Message(INSTRUCTOR, ALL_STUDENTS, 750));
			case "prq":
				return sendToAll(new Message(INSTRUCTOR, ALL_STUDENTS, 751));
			case "teq":
				return sendToAll(new Message(INSTRUCTOR, ALL_STUDENTS, 752));
			case "sim":
				if ( words.length == 3 )
				{
					SimulationInfo simulation = new SimulationInfo(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
						SimulationInfo.RANDOM_MESSAGE_SELECTION_PROTOCOL);
					chatSimulationRunning |= simulation.getSimulationType() == SimulationInfo.STUDENT_TO_STUDENT_MESSAGE_SIMULATION;
					return sendToAll(new Message(INSTRUCTOR, ALL_STUDENTS, simulation, 700));
				}
				break;
			case "stop":
				if ( !chatSimulationRunning )
				{
					return "No chat simulation is running";
				}
				chatSimulationRunning = false;
				return sendToAll(new Message(INSTRUCTOR, ALL_STUDENTS, 710));
			case "quit":
				close();
				return "Bye";
			default:
			}
		}
		catch (NumberFormatException ex)
		{
			return "Not a number: " + ex.getMessage();
		}
		return "Unknown command or wrong arguments: " + commandLine.trim() + " (type help)";
	}

	private String who()
	{
		StringBuilder text = new StringBuilder("Session " + session.getSessionId() + " of classroom " + classroomId + " at " + ip + ":"
			+ serverSocket.getLocalPort() + "\nLogged in:");
		for (LoginInfo login : loggedIn())
		{
			text.append(" ").append(login.getLoginId()).append(" (").append(login.getStudentId()).append(")");
		}
		for (GroupInfo group : groups.values())
		{
			text.append("\nGroup ").append(group.getGroupId()).append(":");
			for (LoginInfo member : group.getPersistentGroupMemberLoginInfo())
			{
				text.append(" ").append(member.getLoginId());
			}
		}
		for (Map.Entry<Integer, Integer> token : tokenHolders.entrySet())
		{
			text.append("\nFlowchart token ").append(token.getKey()).append(" held by student ").append(token.getValue());
		}
		return text.toString();
	}

	private String sendInstructorMessage(String loginId, String text)
	{
		if ( loginId.equals("all") )
		{
			return sendToAll(new Message(--lastInstructorMessageId, INSTRUCTOR, ALL_STUDENTS, text, 381));
		}
		Client client = clientOf(loginId);
		if ( client == null )
		{
			return loginId + " is not logged in";
		}
		client.send(new Message(--lastInstructorMessageId, INSTRUCTOR, client.login.getStudentId(), text, 380));
		return "Sent tag 380 to " + loginId;
	}

	private String formGroup(String[] words)
	{
		int groupId = Integer.parseInt(words[1]);
		Vector<LoginInfo> members = new Vector<LoginInfo>();
		for (int i = 2; i < words.length; i++)
		{
			Client client = clientOf(words[i]);
			if ( client == null )
			{
				return words[i] + " is not logged in; no group formed";
			}
			members.add(client.login);
		}

		// A student belongs to one group at a time.
		for (Iterator<GroupInfo> it = groups.values().iterator(); it.hasNext();)
		{
			GroupInfo group = it.next();
			for (LoginInfo member : members)
			{
				group.getGroupMemberLoginInfo().removeIf(login -> login.getStudentId() == member.getStudentId());
				group.getPersistentGroupMemberLoginInfo().removeIf(login -> login.getStudentId() == member.getStudentId());
			}
			if ( group.getPersistentGroupMemberLoginInfo().isEmpty() )
			{
				it.remove();
			}
		}
		GroupInfo group = new GroupInfo(groupId, new Vector<LoginInfo>(members), new Vector<LoginInfo>(members));
		groups.put(groupId, group);
		storeGroup(group);

		StringBuilder text = new StringBuilder("Group " + groupId + ":");
		for (LoginInfo member : members)
		{
			clientOf(member.getLoginId()).send(new Message(INSTRUCTOR, member.getStudentId(), group, 630));
			text.append(" ").append(member.getLoginId());
		}
		return text.append(" (sent tag 630 to each)").toString();
	}

	private void storeGroup(GroupInfo group)
	{
		try
		{
			PreparedStatement statement = db.prepareStatement("INSERT INTO iminds_group (group_id, classroom_id, session_id, created_at) VALUES (?, ?, ?, now())");
			statement.setInt(1, group.getGroupId());
			statement.setInt(2, classroomId);
			statement.setInt(3, session.getSessionId());
			statement.executeUpdate();
			statement.close();

			statement = db.prepareStatement("DELETE FROM iminds_group_member WHERE group_id = ?");
			statement.setInt(1, group.getGroupId());
			statement.executeUpdate();
			statement.close();

			statement = db.prepareStatement("INSERT INTO iminds_group_member (group_id, student_id) VALUES (?, ?)");
			for (LoginInfo member : group.getPersistentGroupMemberLoginInfo())
			{
				statement.setInt(1, group.getGroupId());
				statement.setInt(2, member.getStudentId());
				statement.executeUpdate();
			}
			statement.close();
		}
		catch (SQLException ex)
		{
			logger.error(ex.getMessage());
		}
	}

	private synchronized void handle(Client from, Message message)
	{
		switch (message.getTag())
		{
		case 310:
			from.login = new LoginInfo(message.getSenderId(), (String) message.getContent());
			from.send(new Message(INSTRUCTOR, message.getSenderId(), loggedIn(), 321));
			sendToOthers(from, new Message(message.getSenderId(), ALL_STUDENTS, from.login, 310));
			// a student who comes back during the session gets its group again
			if ( groupOf(from) != null )
			{
				from.send(new Message(INSTRUCTOR, message.getSenderId(), groupOf(from), 630));
			}
			logger.info(from.login.getLoginId() + " logged in");
			break;
		case 320:
			logout(from);
			break;
		case 340:
			logger.info("Message from " + loginIdOf(from) + ": " + message.getContent());
			break;
		case 350:
			if ( message.getReceiverId() == INSTRUCTOR )
			{
				logger.info("Reply from " + loginIdOf(from) + ": " + message.getContent());
			}
			for (Client client : clients)
			{
				if ( client.login != null && client.login.getStudentId() == message.getReceiverId() )
				{
					client.send(message);
				}
			}
			break;
		case 360:
			sendToOthers(from, message);
			break;
		case 365:
		case 500:
		case 1000:
			sendToGroup(from, message);
			break;
		case 550:
			if ( from.login != null && !tokenHolders.containsKey(tokenKey(from)) )
			{
				tokenHolders.put(tokenKey(from), from.login.getStudentId());
				from.send(new Message(INSTRUCTOR, from.login.getStudentId(), 540));
				sendToGroup(from, new Message(INSTRUCTOR, ALL_STUDENTS, from.login.getLoginId(), 510));
			}
			break;
		case 560:
			if ( from.login != null && Integer.valueOf(from.login.getStudentId()).equals(tokenHolders.get(tokenKey(from))) )
			{
				tokenHolders.remove(tokenKey(from));
				from.send(new Message(INSTRUCTOR, from.login.getStudentId(), 520));
				sendToGroup(from, new Message(INSTRUCTOR, ALL_STUDENTS, 530));
			}
			break;
		default:
			logger.info("Ignored tag " + message.getTag() + " from " + loginIdOf(from));
		}
	}

	/** Tells the others that the student left, and frees the student's flowchart token. */
	private synchronized void logout(Client from)
	{
		if ( from.login == null )
		{
			return;
		}
		if ( Integer.valueOf(from.login.getStudentId()).equals(tokenHolders.get(tokenKey(from))) )
		{
			tokenHolders.remove(tokenKey(from));
			sendToGroup(from, new Message(INSTRUCTOR, ALL_STUDENTS, 530));
		}
		sendToOthers(from, new Message(from.login.getStudentId(), INSTRUCTOR, from.login.getLoginId(), 320));
		logger.info(from.login.getLoginId() + " logged out");
		from.login = null;
	}

	private Vector<LoginInfo> loggedIn()
	{
		Vector<LoginInfo> logins = new Vector<LoginInfo>();
		for (Client client : clients)
		{
			if ( client.login != null )
			{
				logins.add(client.login);
			}
		}
		return logins;
	}

	private Client clientOf(String loginId)
	{
		for (Client client : clients)
		{
			if ( client.login != null && client.login.getLoginId().equals(loginId) )
			{
				return client;
			}
		}
		return null;
	}

	private String loginIdOf(Client client)
	{
		return client.login == null ? "an agent not logged in" : client.login.getLoginId();
	}

	private GroupInfo groupOf(Client client)
	{
		for (GroupInfo group : groups.values())
		{
			for (LoginInfo member : group.getPersistentGroupMemberLoginInfo())
			{
				if ( client.login != null && member.getStudentId() == client.login.getStudentId() )
				{
					return group;
				}
			}
		}
		return null;
	}

	private int tokenKey(Client client)
	{
		GroupInfo group = groupOf(client);
		return group != null ? group.getGroupId() : -client.login.getStudentId();
	}

	private String sendToAll(Message message)
	{
		Vector<LoginInfo> logins = loggedIn();
		sendToOthers(null, message);
		return "Sent tag " + message.getTag() + " to " + logins.size() + " student(s)";
	}

	private void sendToOthers(Client from, Message message)
	{
		for (Client client : clients)
		{
			if ( client != from && client.login != null )
			{
				client.send(message);
			}
		}
	}

	private void sendToGroup(Client from, Message message)
	{
		GroupInfo group = groupOf(from);
		for (Client client : clients)
		{
			if ( group != null && client != from && groupOf(client) == group )
			{
				client.send(message);
			}
		}
	}

	/** One connected student agent. */
	private class Client extends Thread
	{
		private final Socket socket;
		private final ObjectOutputStream out;
		private LoginInfo login;

		Client(Socket socket) throws IOException
		{
			this.socket = socket;
			// The agent opens its output stream first and then waits for this stream header.
			out = new ObjectOutputStream(socket.getOutputStream());
			out.flush();
			setDaemon(true);
		}

		synchronized void send(Message message)
		{
			try
			{
				out.writeObject(message);
				out.reset();
				out.flush();
			}
			catch (IOException ex)
			{
				logger.debug("Send to " + loginIdOf(this) + " failed: " + ex.getMessage());
			}
		}

		void closeSocket()
		{
			try
			{
				socket.close();
			}
			catch (IOException ex)
			{
				logger.error(ex.getMessage());
			}
		}

		@Override
		public void run()
		{
			try
			{
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				while (true)
				{
					try
					{
						Object received = in.readObject();
						if ( received instanceof Message )
						{
							handle(this, (Message) received);
						}
					}
					catch (ClassNotFoundException ex)
					{
						logger.error("Unknown class from " + loginIdOf(this) + ": " + ex.getMessage());
					}
				}
			}
			catch (IOException ex)
			{
				// the agent closed its connection
			}
			finally
			{
				logout(this);
				clients.remove(this);
				closeSocket();
			}
		}
	}

	/** Reads the settings (a path argument, or instructorStandIn.properties here), starts, then runs console commands. */
	public static void main(String[] args) throws Exception
	{
		Properties settings = new Properties();
		FileInputStream settingsFile = new FileInputStream(args.length > 0 ? args[0] : "instructorStandIn.properties");
		settings.load(settingsFile);
		settingsFile.close();

		Logger logger = Logger.getLogger(InstructorStandIn.class);
		logger.addAppender(new ConsoleAppender(new PatternLayout("%m%n")));

		Connection db = DriverManager.getConnection(settings.getProperty("databaseUrl"), settings.getProperty("databaseUser"),
			settings.getProperty("databasePassword", ""));
		InstructorStandIn standIn = new InstructorStandIn(db, logger, settings.getProperty("instructorIp", "127.0.0.1"),
			Integer.parseInt(settings.getProperty("instructorPort")), Integer.parseInt(settings.getProperty("classroomId")),
			Integer.parseInt(settings.getProperty("instructorId")));
		standIn.start();
		Runtime.getRuntime().addShutdownHook(new Thread(standIn::close));

		System.out.println(HELP);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = console.readLine()) != null)
		{
			System.out.println(standIn.execute(line));
			if ( line.trim().equals("quit") )
			{
				break;
			}
		}
		standIn.close();
		db.close();
	}
}
