package com.rp.snowrun;

class RealPos2 {

	float xfactor;
	float yfactor;
	int width, height;
	
	boolean mulx;
	boolean muly;
	
	public RealPos2()
	{
		xfactor = 1f;
		yfactor = 1f;
		mulx = false;
	}
	
	public void setScreenMetrics(float sourcewidth, float sourceheight, float currwidth, float currheight)
	{

		// The width decides whether rX multiplies or divides, the height does the same for rY.
		if(currwidth > sourcewidth){xfactor = (currwidth / sourcewidth);mulx = true;}else{xfactor = (currwidth / sourcewidth);mulx = false;}
		if(currheight >  sourceheight){yfactor = (currheight / sourceheight);muly = true;}else{yfactor = (currheight / sourceheight);muly = false;}
		
	}
	
	public int rX(int input)
	{
		// For a 640 wide screen on a 320 source, xfactor is 2 and mulx is true, so input 100 gives
		// 50.
		return !mulx ? Math.round(input * xfactor) : Math.round(input / xfactor);
	}
	
	public int rY(int input)
	{
		return !muly ? Math.round(input * yfactor) : Math.round(input / yfactor);
	}
}
