package com.talnobex.components.thpagent.agent;

/**
 * Static collection of usable values shared among the classes of the agent
 */
interface Values {

    /////////////////////////// THPAGENT DEFAULT VALUES ////////////////////////////

    String T_DIR_GET_AUTHTOKEN_URL = "https://service.tamhost.example/device/authtoken";

    //default logging level
    LogLevel DEFAULT_LOGLEVEL = LogLevel.ERROR;

}
