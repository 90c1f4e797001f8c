package com.heytap.common.iinterface

/** A client's call, as network event listeners are given it. */
interface ICall
