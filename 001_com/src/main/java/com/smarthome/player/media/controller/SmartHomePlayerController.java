/*
 * Declares an empty controller class with no fields or methods.
 */
package com.smarthome.player.media.controller;

public class SmartHomePlayerController {
}
