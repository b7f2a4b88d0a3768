package com.alretia.etn.web.webservices.data;

/**
 * Named by a listener interface only; no service fills it in this app.
 */
public class DataCondition {
}
