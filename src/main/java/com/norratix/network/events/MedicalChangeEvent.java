/*
 * Adds no fields; carries only the network error message from BaseEvent.
 */
package com.norratix.network.events;

public class MedicalChangeEvent extends BaseEvent {
}
