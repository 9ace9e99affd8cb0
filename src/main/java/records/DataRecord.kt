/*
 * Declares an empty record class with no state or behavior.
 */
package records

class DataRecord
