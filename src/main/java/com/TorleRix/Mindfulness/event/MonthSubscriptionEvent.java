/*
 * Empty event class, matched by subscribers through its type only.
 */
package com.TorleRix.Mindfulness.event;

public class MonthSubscriptionEvent extends BaseEvent {

}
