package edu.norrovo.iminds.common.whiteboard;

/**
 * Debug switches shared by the whiteboard classes. Controls reads none of them yet.
 */
public interface WhiteBoardDebugFlags {
}
