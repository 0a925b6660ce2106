// Stand-in for Expo modules core: the record type that JavaScript objects convert to, and the
// mark of its fields.
package expo.modules.kotlin.records

interface Record

annotation class Field
