/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.norratix.network.events;

public class OnServerError {
}
