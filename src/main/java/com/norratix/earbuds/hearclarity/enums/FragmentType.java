package com.norratix.earbuds.hearclarity.enums;

/**
 * The kind of fragment that BaseActivityWithFragment shows.
 */
public enum FragmentType {
    Others
}
