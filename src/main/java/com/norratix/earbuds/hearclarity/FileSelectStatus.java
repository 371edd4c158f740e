package com.norratix.earbuds.hearclarity;

/**
 * OtaActivity's progress: picking the left image, then the right one, both picked (Done), and the
 * update finished (OtaCompleted).
 */
public enum FileSelectStatus {
    Left,
    Right,
    Done,
    OtaCompleted
}
