package com.TorleRix.Mindfulness.event.model;

/**
 * Answer of make_friends_relationship, read with Gson. Nothing reads its content yet.
 */
public class Friendship {
}
