package com.velvelia.app2.model;

/**
 * 数据模型基类
 */
public class BaseModel {
}
