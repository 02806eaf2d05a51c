package com.rp.snowrun;

import com.badlogic.gdx.math.Vector3;

/**
 * MtSMath Class
 * <p/>
 * Math helpers used by the engine, mainly ray/triangle intersection.
 */
class MTSMath {

	static double t,u,v;
    /**
     * These scratch vectors are reused on every call to avoid allocation, so no caller may keep a
     * reference to them.
     */
    static Vector3 edge1 = new Vector3();
    static Vector3 edge2 = new Vector3();
    static Vector3 tvec = new Vector3();
    static Vector3 pvec = new Vector3();
    static Vector3 qvec = new Vector3();
    static float[] ret;
    /**
     * Plain float absolute value; -0.0f is returned unchanged.
     */
    static final float fastAbs(float a)
    {
        return a < 0 ? -a : a;
    }
	/**
	 * Ray Class
	 * <p>
	 * A line emmanating from a fixed source {@link Vector3 from} with a direction {@link Vector3 dir }.
	 */
    public final class Ray {
        Vector3 from = null;
        Vector3 dir = null;
        public Ray(Vector3 from, Vector3 dir)
        {
            this.from = from;
            this.dir = dir;
        }
        public Vector3 getStart()
        {
            return from;
        }
        public Vector3 getDirection()
        {
            return dir;
        }
    }
	/**
	 * Triangle Class
	 * <p>
	 * A plane described using three {@link Vector3 Vectors};
	 */
    public final class Triangle {

        /**
         * Vertices are stored by reference, so moving a caller's Vector3 later also moves this
         * triangle.
         */
        Vector3  points [] = new Vector3[3];
        public Triangle ( Vector3 point1, Vector3 point2, Vector3 point3)
        {
            points [0] = point1;
            points [1] = point2;
            points [2] = point3;
        }
        public Vector3 getPointOne ()
        {
            return points [0];
        }
        public Vector3 getPointTwo ()
        {
            return points [1];
        }
        public Vector3 getPointThree ()
        {
            return points [2];
        }
        public Vector3 intersects(Vector3 from, Vector3 dir)
        {
            Ray ray = new Ray(from,dir);
            return intersectRayTriangle(ray,this);
        }
    }
   
    public static final float SMALL_NUM = 0.00000001f;
	/**
	 * Calculate the intersection of a Ray R with the plane of a Triangle T
	 * <p>
	 * The point is not tested for lying inside the triangle.
	 * @param R Ray
	 * @param T Triangle
	 * @return Vector at point of intersection or null (no intersection)
	 */

public static final Vector3 intersectRayTriangle(Ray R,Triangle T)
{
    // Stays null on every early exit: degenerate triangle, ray parallel to the plane, or plane
    // behind the start point.
    Vector3 I = null;
    Vector3 intersectPoint = new Vector3();

    // u and v are the two edges from vertex one, and their cross product n is the plane normal;
    // its length is zero when the points are collinear or repeated.
    Vector3    u =  new Vector3(T.getPointTwo());
    u.sub(T.getPointOne());
    Vector3    v = new Vector3 (T.getPointThree());
    v.sub(T.getPointOne());
    Vector3    n = new Vector3();              // triangle normal
    n.set(u);
    n.crs(v);

    if (n.len() == 0)             // triangle is degenerate
        return null;                 // do not deal with this case

    Vector3 dir    = new Vector3(R.getDirection());
    Vector3    w0 = new Vector3 (R.getStart());
    w0.sub(T.getPointOne());

    // With w0 = start - p1, the ray meets the plane at r = -n·w0 / n·dir. For example, n=(0,0,1),
    // start z=5, dir z=-1, p1 z=0 gives r = -5/-1 = 5.
    float a = -new Vector3(n).dot(w0);
    float b = new Vector3(n).dot(dir);
    // A near-zero n·dir would make r huge or infinite, so such rays are rejected before dividing.
    if (Math.abs(b) < SMALL_NUM) {     // ray is  parallel to triangle plane
        return null;
    }

    // get intersect point of ray with triangle plane
    float r = a / b;
    // A negative r means the plane lies behind the start point; r = 0 is accepted, so a start
    // point on the plane returns itself.
    if (r < 0.0)                    // ray goes away from triangle
        return null;                   // => no intersect

    // I = start + r*dir. The direction does not need to be unit length, because r scales with it.
    I = new Vector3(R.getStart());
    I.x += (r * dir.x);
    I.y += (r * dir.y);
    I.z += (r * dir.z);            // intersect point of ray and plane

    return I;
}
    // Uses the result already stored in ret; the ray and triangle arguments are not read.
    static final boolean intersect_triangle2jni(Vector3 orig,Vector3 dir,Vector3 vert0,Vector3 vert1,Vector3 vert2, Vector3 intersection)
    {
    	boolean ret_val = false;
    	
    	// Returns true only when ret holds at least one value; ret is never assigned in this
    	// class.
    	if (ret != null &&ret.length != 0) {
    		intersection.set(ret);
    		ret_val = true;
    	} else {
    		ret_val = false;
    	}
    	return ret_val;
    	
    }
  

    /**
     * Intersect the ray from orig with direction dir with the triangle described by points vert0, vert1, vert2
     * (Moller-Trumbore).
     * <p>
     * @param orig Point of origin
     * @param dir Direction of the ray
     * @param vert0 Triangle Vertex 0
     * @param vert1 Triangle Vertex 1
     * @param vert2 Triangle Vertex 2
     * @param intersection Intersection point
     * @return true if object collides with triangle
     */
    final static boolean intersect_triangle2 (Vector3 orig,Vector3 dir,Vector3 vert0,Vector3 vert1,Vector3 vert2, Vector3 intersection){
        boolean ret_val = false;
        // edge1 = v1 - v0 and edge2 = v2 - v0.
        edge1.x = vert1.x - vert0.x ;
        edge1.y = vert1.y - vert0.y ;
        edge1.z = vert1.z - vert0.z ;
        edge2.x = vert2.x - vert0.x ;
        edge2.y = vert2.y - vert0.y ;
        edge2.z = vert2.z - vert0.z ;

        pvec.x = dir.x;
        pvec.y = dir.y;
        pvec.z = dir.z;
        // pvec = dir × edge2, and det = edge1·pvec; when det is near zero the ray is parallel to
        // the triangle's plane.
        pvec.crs(edge2);
        double det =edge1.x*pvec.x + edge1.y*pvec.y + edge1.z*pvec.z;

        tvec.x = orig.x -vert0.x;
        tvec.y = orig.y -vert0.y;
        tvec.z = orig.z -vert0.z;

        // This is computed before the det check, so det = 0 gives Infinity here, but that value is
        // only used after one of the ±1e-7 branches has passed.
        double inv_det = 1.0/det;
        if(det > 0.0000001) {
            // u and v are barycentric coordinates still scaled by det. A hit needs 0 <= u, 0 <= v
            // and u + v <= det, which is checked before dividing.
            u = tvec.x*pvec.x + tvec.y*pvec.y + tvec.z*pvec.z;

            if( (u < 0) || (u > det))
                return ret_val;
            qvec.x = tvec.x;
            qvec.y = tvec.y;
            qvec.z = tvec.z;
            qvec.crs(edge1);
            v = dir.x*qvec.x + dir.y*qvec.y + dir.z*qvec.z;
            if ((v < 0) || (u + v > det))
                return ret_val;
        }
        else if(det < -0.0000001){
        	 
            u = tvec.x*pvec.x + tvec.y*pvec.y + tvec.z*pvec.z;

            if( ((u > 0) || (u < det))){
            	 
               return ret_val;
            }
            qvec.x = tvec.x;
            qvec.y = tvec.y;
            qvec.z = tvec.z;
            qvec.crs(edge1);
            v = dir.x*qvec.x + dir.y*qvec.y + dir.z*qvec.z;
            if ((v > 0) || (u + v < det)){
            	 
                return ret_val;
            }
        }
        else
            return ret_val;	// determinant is zero then there is no intersection point
        // t is the distance along dir in units of dir's length. It is not checked for sign, so
        // hits behind orig also return true.
        t = (edge2.x*qvec.x + edge2.y*qvec.y + edge2.z*qvec.z);
        t = t*inv_det;
        u = u*inv_det;
        v = v*inv_det;
        // The point is written into the caller's vector; it is left untouched whenever false is
        // returned.
        intersection.x = orig.x + (float)t*dir.x;
        intersection.y = orig.y + (float)t*dir.y;
        intersection.z = orig.z + (float)t*dir.z;
        ret_val = true;
        return ret_val;

    }
}
