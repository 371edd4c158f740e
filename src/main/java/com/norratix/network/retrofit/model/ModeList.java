/*
 * Response of getProductMode, holding a list of Mode entries under the field modes.
 */
package com.norratix.network.retrofit.model;

import java.util.List;

public class ModeList {

    public List<Mode> modes;

}
