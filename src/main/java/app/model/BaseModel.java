/*
 * Abstract Serializable root with no members; RatedItem extends it.
 */
package app.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {
}
