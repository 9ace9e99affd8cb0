/*
 * Declares an empty Entry class with no state or behavior.
 */
package entries

class Entry
