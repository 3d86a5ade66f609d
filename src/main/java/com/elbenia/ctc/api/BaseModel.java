/*
 * Base for API models; each concrete subclass must supply isValid from ModelValidation.
 */
package com.elbenia.ctc.api;

public abstract class BaseModel implements ModelValidation {
}
