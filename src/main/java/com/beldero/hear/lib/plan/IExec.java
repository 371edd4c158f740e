package com.beldero.hear.lib.plan;

/**
 * Something that runs requests of type A and answers with B. Nothing in the app calls it yet.
 */
public interface IExec<A, B> {
}
