package com.velvelia.app2.model;

/**
 * 版本信息所属的应用 (Version.App)
 */
public class App {
}
