/*
 * Declares two empty classes, Payload and Headers, with no members.
 */
package rpc

class Payload

class Headers
