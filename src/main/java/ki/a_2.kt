/*
 * Declares a class with no members, state or behavior.
 */
package ki

class a_2
