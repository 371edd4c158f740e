package com.beldero.hear.lib.listener;

/**
 * Listener that IService and ITransport take. Nothing in the app calls it yet.
 */
public interface OnEventListener {
}
