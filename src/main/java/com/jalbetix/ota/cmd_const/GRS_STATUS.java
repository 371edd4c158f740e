package com.jalbetix.ota.cmd_const;

/**
 * Which bud of the hearing aid takes a firmware image now: the agent of a left/right pair (GRS_L,
 * GRS_R) or a bud alone (Standalone_L, Standalone_R). The device reports it as the ordinal.
 */
public enum GRS_STATUS {
    GRS_L,
    GRS_R,
    Standalone_L,
    Standalone_R
}
