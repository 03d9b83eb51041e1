package com.evsatix.yibo.project.model.event;

/**
 * 登录成功事件
 */

public class LoginSuccEvent {}
