package org.osivia.portal.api.ecm;

/**
 * Stand-in for the OSIVIA portal ECM views.
 */
public enum EcmViews {

    /** Workflow validation follow-up. */
    followWfValidation;

}
