package com.heytap.smarthome.heyplugin;

/**
 * @Description : Cl用来承接插件的插件Activity
 */
public class PluginStubActivityCl extends StupActivity{

}
