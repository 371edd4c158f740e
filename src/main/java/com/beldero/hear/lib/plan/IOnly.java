package com.beldero.hear.lib.plan;

/* 标记接口 */
public interface IOnly {
}
