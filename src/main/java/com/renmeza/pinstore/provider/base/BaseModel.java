package com.renmeza.pinstore.provider.base;

/**
 * Base interface for all models.
 * <p/>
 * Should not be used directly.
 */
public interface BaseModel {
}
