/*
 * BaseEvent that describes one entity by its type, numeric id and name, plus an int count; the
 * constructor copies each argument unchanged into its public field.
 */
package app.analytics.event.entity;

import app.analytics.event.BaseEvent;

import in.welrotro.androidapp.retrofit.EntityType;

public class EntityEvent extends BaseEvent {

    public EntityType entityType;
    public long entityId;
    public String entityName;
    public int count;

    public EntityEvent(Class eventType, EntityType entityType, long entityId, String entityName, int count) {
        super(eventType);
        this.entityType = entityType;
        this.entityId = entityId;
        this.entityName = entityName;
        this.count = count;
    }
}
