/*
 * Holds the settings for one simulation run: the kind of simulated activity, the interval between
 * actions, and how messages or values are picked. It implements Serializable, and its three int
 * fields are stored as given, with no range checks.
 */
package edu.norrovo.iminds.common.Info;

import java.io.Serializable;

public class SimulationInfo implements Serializable
{

    // Message selection protocol
    public static final int RANDOM_MESSAGE_SELECTION_PROTOCOL = 100;
    public static final int RANDOM_VALUE_SELECTION_PROTOCOL = 101;

    // Simulation Type 
    public static final int STUDENT_TO_STUDENT_MESSAGE_SIMULATION = 100;
    public static final int STUDENT_TO_INSTRUCTOR_MESSAGE_SIMULATION = 101;
    public static final int SEQ_SUBMISSION_SIMULATION = 102;
    public static final int PRQ_SUBMISSION_SIMULATION = 103;
    public static final int TEQ_SUBMISSION_SIMULATION = 104;

    private int simulationActionInterval;
    private int simulationType;
    private int messageSelectionProtocol;

    /**
     * The only constructor takes all three values in the order type, interval, protocol, which
     * differs from the field order, so swapping the first two still compiles.
     */
    public SimulationInfo(int simulationType, int simulationActionInterval, int messageSelectionProtocol)
    {
	this.simulationType = simulationType;
	this.simulationActionInterval = simulationActionInterval;
	this.messageSelectionProtocol = messageSelectionProtocol;
    }

    public int getSimulationActionInterval()
    {
	return simulationActionInterval;
    }

    public void setSimulationActionInterval(int simulationActionInterval)
    {
	this.simulationActionInterval = simulationActionInterval;
    }

    public int getSimulationType()
    {
	return simulationType;
    }

    public void setSimulationType(int simulationType)
    {
	this.simulationType = simulationType;
    }

    public int getMessageSelectionProtocol()
    {
	return messageSelectionProtocol;
    }

    public void setMessageSelectionProtocol(int messageSelectionProtocol)
    {
	this.messageSelectionProtocol = messageSelectionProtocol;
    }

}
