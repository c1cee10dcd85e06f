package org.cocos2dx.javascript.service;

/**
 * Base of the game's SDK services.
 */
public class SDKClass {
}
