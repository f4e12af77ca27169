// Stand-in for the app-wall library's MobMatrixAppWall: its app wall is an ad service, not rebuilt.
package com.mobmatrix.mobmatrixappwall.AppWall;

public class MobMatrixAppWall {
}
