// Stand-in for a Flutter plugin of the app's (E0): no registry here serves it.
package E0

class a_2 : R0.b
