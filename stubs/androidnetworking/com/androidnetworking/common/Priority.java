// Stand-in for the Fast Android Networking library: a small working replacement on OkHttp; only
// the members this app calls.
package com.androidnetworking.common;

/** A request's priority; OkHttp has no queue priorities, so it is kept but not acted on. */
public enum Priority {
    /** The only priority this app asks for. */
    HIGH
}
