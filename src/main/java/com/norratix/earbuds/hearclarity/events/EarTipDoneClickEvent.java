/*
 * Payload-free event; posting it carries nothing beyond its own type.
 */
package com.norratix.earbuds.hearclarity.events;

public class EarTipDoneClickEvent {
}
