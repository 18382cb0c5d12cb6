// Stand-in for a Flutter plugin of the app's (F0): no registry here serves it.
package F0

class a_2 : R0.b
