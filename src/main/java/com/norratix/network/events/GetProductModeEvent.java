package com.norratix.network.events;

import com.norratix.network.retrofit.model.Mode;

import java.util.List;

/**
 * The product's modes from the server; null when they could not be read.
 */
public class GetProductModeEvent {

    private final List<Mode> modeList;

    public GetProductModeEvent(List<Mode> modeList) {
        this.modeList = modeList;
    }

    public List<Mode> getModeList() {
        return modeList;
    }
}
